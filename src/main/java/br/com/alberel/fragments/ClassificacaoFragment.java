/*
 * Shows a championship's standings. onCreateView sets up an empty vertical list and starts
 * ClassificacaoAsyncTask, which covers the screen with a progress dialog and parses the standings
 * XML off the main thread into the equipes field. onPostExecute then does one of two things: it
 * attaches a ClassificacaoAdapter over those teams, or it shows a Sem Conexão alert whose button
 * pops the back stack. In both cases it dismisses the dialog.
 */
package br.com.alberel.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.alberel.R;
import br.com.alberel.activities.MainActivity;
import br.com.alberel.adapters.ClassificacaoAdapter;
import br.com.alberel.pojo.CampeonatoPojo;
import br.com.alberel.pojo.ClassificacaoPojo;
import br.com.alberel.pojo.EquipePojo;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.net.URL;
import java.util.Collection;
import java.util.List;

/**
 * A championship's standings, one row per team, read from the footstats XML.
 */
public class ClassificacaoFragment extends Fragment {
	public static final int MENU_ITEM_CODE = 2;
	private RecyclerView recyclerView;
	/**
	 * Written by doInBackground and read by onPostExecute only when the result is not null. It
	 * stays null until a parse succeeds.
	 */
	private List<EquipePojo> equipes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.classificacao_fragment, container, false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_classificacao);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		ClassificacaoAsyncTask async = new ClassificacaoAsyncTask();
		// Runs on every onCreateView call, so a recreated view fetches the table again.
		async.execute();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		Tracker tracker = MainActivity.tracker;
		tracker.setScreenName("Classificação do campeonato " + getArguments().getString("nomeCampeonato"));
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * The String result is only a flag: "true" when the teams were read, null after any exception.
	 */
	public class ClassificacaoAsyncTask extends AsyncTask<String, Void, String> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.dialog = new ProgressDialog(getActivity());
			this.dialog.setMessage("Carregando, aguarde...");
			// Back cannot dismiss it; only onPostExecute does.
			this.dialog.setCancelable(false);
			this.dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				URL url = new URL("http://anoticia.clicrbs.com.br/it/categoria/jornal/footstats/matches/Classificacao_Campeonato_394.xml");
				XStream xstream = new XStream();
				// Starts from no permitted types, then adds back nulls, primitives, collections,
				// String and the pojo package, so fromXML builds only those classes.
				xstream.addPermission(NoTypePermission.NONE);
				xstream.addPermission(NullPermission.NULL);
				xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
				xstream.allowTypeHierarchy(Collection.class);
				xstream.allowTypes(new Class[] { String.class, CampeonatoPojo.class, EquipePojo.class });
				xstream.allowTypesByWildcard(new String[] { "br.com.alberel.pojo.*" });
				// Elements with no matching field are skipped instead of failing the parse.
				xstream.ignoreUnknownElements();
				xstream.alias("Campeonato", CampeonatoPojo.class);
				// The teams are Equipe elements straight under Classificacao.
				xstream.addImplicitCollection(ClassificacaoPojo.class, "Equipe", "Equipe", EquipePojo.class);
				xstream.processAnnotations(EquipePojo.class);
				// A network or parse error, or a null anywhere in the getter chain below, lands in
				// the catch and yields null.
				CampeonatoPojo campeonato = (CampeonatoPojo) xstream.fromXML(url);
				equipes = campeonato.getClassificacoes().getClassificacao().getEquipe();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			return "true";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Instead of the table, the alert's only button leaves this screen by popping the back
			// stack.
			if (result == null) {
				AlertDialog alerta;
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Sem Conexão");
				builder.setMessage("Houve um erro ao Solicitar as Informações.");
				builder.setCancelable(false);
				builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getFragmentManager().popBackStack();
					}
				});

				alerta = builder.create();
				alerta.show();
			}
			else
				recyclerView.setAdapter(new ClassificacaoAdapter(equipes));

			this.dialog.dismiss();
		}
	}
}
