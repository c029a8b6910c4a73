/*
 * Shows one row per string in the array given to the constructor, bound by position in
 * onBindViewHolder. Tapping a row's name builds a CampeonatoFragment whose nomeCampeonato argument
 * is the text read back from that row's TextView, and asks the hosting MainActivity to put it in
 * place.
 */
package br.com.alberel.adapters;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.alberel.R;
import br.com.alberel.activities.MainActivity;
import br.com.alberel.fragments.CampeonatoFragment;

/**
 * Adapts championship names into rows that open the championship's screen when tapped.
 */
public class ListTabelasAdapter extends RecyclerView.Adapter<ListTabelasAdapter.ViewHolder> {
	/**
	 * Kept by reference, not copied. Its length fixes the row count, and each index picks the text
	 * bound to that row.
	 */
	private String[] campeonatos;

	public ListTabelasAdapter(String[] campeonatos) {
		this.campeonatos = campeonatos;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView nome;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);

			nome = (TextView) itemLayoutView.findViewById(R.id.nome_campeonato);
			nome.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			Bundle args = new Bundle();
			// CampeonatoFragment and the screens it opens read the championship under this key.
			args.putString("nomeCampeonato", nome.getText().toString());

			Fragment fragment = new CampeonatoFragment();
			fragment.setArguments(args);

			((MainActivity) v.getContext()).replaceFragment(fragment);
		}
	}

	@Override
	public ListTabelasAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_tabelas_item, viewGroup, false);
		return new ViewHolder(itemLayoutView);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		viewHolder.nome.setText(campeonatos[i]);
	}

	@Override
	public int getItemCount() {
		return campeonatos.length;
	}
}
