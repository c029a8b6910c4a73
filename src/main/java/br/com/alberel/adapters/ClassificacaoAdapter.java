/*
 * Shows a league standings table in a RecyclerView with one row per EquipePojo, in the order of
 * the list passed to the constructor. onCreateViewHolder inflates a row and the ViewHolder looks
 * up its child views once. onBindViewHolder then fills those views for a position: a background
 * that depends on the team's position, a position label, a crest, an abbreviation and the team's
 * stats. The row count is the size of the list, and the adapter holds that list itself, so changes
 * made through the caller's reference show up after the adapter is notified.
 */
package br.com.alberel.adapters;

import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.alberel.R;
import br.com.alberel.pojo.EquipePojo;
import br.com.alberel.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ClassificacaoAdapter extends RecyclerView.Adapter<ClassificacaoAdapter.ViewHolder> {
	/**
	 * The initial empty list is always replaced by the constructor argument, so a null argument
	 * makes getItemCount throw.
	 */
	private List<EquipePojo> equipes = new ArrayList<>();

	public ClassificacaoAdapter(List<EquipePojo> equipes) {
		this.equipes = equipes;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public PercentRelativeLayout layoutItensClassificacao;
		public TextView posicao;
		public ImageView logo;
		public TextView abreviatura;
		public TextView pontosGanhos;
		public TextView jogos;
		public TextView vitorias;
		public TextView empates;
		public TextView derrotas;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);

			// The root row layout is kept so onBindViewHolder can change its background on every
			// bind.
			layoutItensClassificacao = (PercentRelativeLayout) itemLayoutView.findViewById(R.id.layout_list_times);

			posicao = (TextView) itemLayoutView.findViewById(R.id.posicao);
			logo = (ImageView) itemLayoutView.findViewById(R.id.logo);
			abreviatura = (TextView) itemLayoutView.findViewById(R.id.abreviatura);
			pontosGanhos = (TextView) itemLayoutView.findViewById(R.id.pontos_ganhos);
			jogos = (TextView) itemLayoutView.findViewById(R.id.jogos);
			vitorias = (TextView) itemLayoutView.findViewById(R.id.vitorias);
			empates = (TextView) itemLayoutView.findViewById(R.id.empates);
			derrotas = (TextView) itemLayoutView.findViewById(R.id.derrotas);
		}
	}

	@Override
	public ClassificacaoAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflated against the list without attaching, so the row's root layout parameters apply.
		View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_times_classificacao, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(itemLayoutView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {

		// The position string is parsed as an integer, so a non-numeric value throws
		// NumberFormatException. Positions 1 to 4 get one border, 17 and above get another, and 5
		// to 16 get the default. For example, "4" gives the first, "16" the default and "17" the
		// second. Every branch sets a background, which resets recycled rows.
		if(Integer.parseInt(equipes.get(i).getPosicao()) < 5) {
			viewHolder.layoutItensClassificacao.setBackgroundResource(R.drawable.border_bottom_classificacao_g4);
		} else if(Integer.parseInt(equipes.get(i).getPosicao()) > 16) {
			viewHolder.layoutItensClassificacao.setBackgroundResource(R.drawable.border_bottom_classificacao_z4);
		} else {
			viewHolder.layoutItensClassificacao.setBackgroundResource(R.drawable.border_bottom_classificacao);

		}

		// A position of "3" is shown as "3º".
		viewHolder.posicao.setText(equipes.get(i).getPosicao()+"º");

		// The crest and the abbreviation are looked up by team name in the Util maps. If a name is
		// missing from the crest map, unboxing the null Integer throws NullPointerException.
		viewHolder.logo.setImageResource(Util.teams.get(equipes.get(i).getNome()));

		viewHolder.abreviatura.setText(Util.abreviaturas.get(equipes.get(i).getNome()));

		viewHolder.pontosGanhos.setText(equipes.get(i).getPontos_Ganhos());

		viewHolder.jogos.setText(equipes.get(i).getJogos());

		viewHolder.vitorias.setText(equipes.get(i).getVitorias());

		viewHolder.empates.setText(equipes.get(i).getEmpates());

		viewHolder.derrotas.setText(equipes.get(i).getDerrotas());


	}

	@Override
	public int getItemCount() {
		return equipes.size();
	}
}
