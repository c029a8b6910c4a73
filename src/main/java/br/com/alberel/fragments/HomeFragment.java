package br.com.alberel.fragments;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import br.com.alberel.R;
import br.com.alberel.activities.MainActivity;
import br.com.alberel.adapters.JogoHomeAdapter;
import br.com.alberel.pojo.CampeonatoInfo;
import br.com.alberel.pojo.JogoItemPojo;
import br.com.alberel.pojo.PartidaJogoPojo;
import br.com.alberel.pojo.PartidasPojo;
import br.com.alberel.util.Util;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * First screen: the club's last game played and its next games in a strip that shows one game at
 * a time, and shortcuts to the videos, the survey and the club's history.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
	public static final int MENU_ITEM_CODE = 0;
	// Article that tells the club's history, shown by NoticiaFragment as a page of its own.
	public static final String HISTORIA_ID = "4711382";
	private Gallery gallery;
	/**
	 * Starts empty and is replaced in full by the background task, never changed in place.
	 */
	private ArrayList<JogoItemPojo> jogos = new ArrayList<JogoItemPojo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_fragment, container, false);
		gallery = (Gallery) rootView.findViewById(R.id.galeria_jogos);
		rootView.findViewById(R.id.btn_videos).setOnClickListener(this);
		rootView.findViewById(R.id.btn_pesquisa).setOnClickListener(this);
		rootView.findViewById(R.id.btn_historia).setOnClickListener(this);

		HomeAsyncTask async = new HomeAsyncTask();
		async.execute();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		MainActivity activity = (MainActivity) getActivity();
		Fragment fragment;

		// Any view other than the videos and survey buttons opens the history page.
		if (v.getId() == R.id.btn_videos)
			fragment = new VideosFragment();
		else if (v.getId() == R.id.btn_pesquisa)
			fragment = new PesquisaFragment();
		else {
			// MainActivity titles a NoticiaFragment "História" while historia is set.
			activity.historia = true;
			Bundle args = new Bundle();
			args.putString("id", HISTORIA_ID);
			fragment = new NoticiaFragment();
			fragment.setArguments(args);
			// Under a back-stack name of its own, so ListNoticiaAdapter, which pops back to an
			// entry named after NoticiaFragment, opens the tapped article rather than this page.
			getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, MainActivity.FRAGMENTS_CODE)
					.addToBackStack(HISTORIA_ID).commit();
			// Returns early so replaceFragment doesn't run a second transaction.
			return;
		}

		activity.replaceFragment(fragment);
	}

	@Override
	public void onResume() {
		super.onResume();

		Tracker tracker = MainActivity.tracker;
		tracker.setScreenName("Home");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public class HomeAsyncTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<JogoItemPojo> jogosAsync = new ArrayList<JogoItemPojo>();

			try {
				Gson gson = new Gson();
				String jsonCampeonatoInfo = Util.readUrl("http://anoticia.clicrbs.com.br/it/categoria/jornal/footstats/matches/ListaFases_Campeonato_394.json");
				// A missing phase throws a NullPointerException that the catch turns into an empty
				// strip.
				CampeonatoInfo campeonato = gson.fromJson(jsonCampeonatoInfo, CampeonatoInfo.class);

				// Rounds are read from the last one back to the club's last game played, each game
				// put first, so the list ends up in date order starting with that game.
				for (int r = campeonato.getFase().getRodadas(); r > 0 && (jogosAsync.isEmpty() || jogosAsync.get(0).getStatus() != 9); r--) {
					// One request per round. With 38 rounds and one club game per round, if the
					// last game with status 9 is in round 35, rounds 38 to 35 are read: four
					// requests. If no game has status 9, every round down to 1 is read and the
					// three earliest games are kept.
					String jsonRodada = Util.readUrl("http://anoticia.clicrbs.com.br/it/categoria/jornal/footstats/matches/ListaPartidas_Campeonato_394_Rodada_" + r + ".json");
					PartidasPojo partida = gson.fromJson(jsonRodada, PartidasPojo.class);

					for (PartidaJogoPojo jogo : partida.getJogos()) {
						// A side with no acronym throws here and fails the whole load.
						if (jogo.getEquipeCasa().getSigla().equals("JOI") || jogo.getEquipeFora().getSigla().equals("JOI"))
							jogosAsync.add(0, new JogoItemPojo(campeonato.getNome() + " ", partida.getRodada(), jogo.getDiaSemanaString(), jogo.getDia(), jogo.getMesString(), jogo.getHora(), jogo.getStatus(), jogo.getEquipeCasa().getSigla(), jogo.getEquipeCasa().getId(), jogo.getEquipeFora().getSigla(), jogo.getEquipeFora().getId(), jogo.getEquipeCasa().getGols(), jogo.getEquipeFora().getGols(), null, null, false));
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				// A null result leaves the strip empty.
				return null;
			}

			// JogoHomeAdapter draws its arrows for three games at most.
			jogos = new ArrayList<JogoItemPojo>(jogosAsync.subList(0, Math.min(3, jogosAsync.size())));

			return "true";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null) {
				gallery.setAdapter(new JogoHomeAdapter(getActivity(), jogos));
				// Opens on the first game not yet played, after the one just played.
				gallery.setSelection((jogos.size() > 1 && jogos.get(0).getStatus() == 9) ? 1 : 0);
			}
		}
	}
}
