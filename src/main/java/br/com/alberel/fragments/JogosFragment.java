/*
 * Shows the matches of one championship in which either side has the team code "JOI", loaded five
 * rounds at a time, newest round first, into a RecyclerView. populateJogos opens a blocking
 * progress dialog and starts JogosAsyncTask, which fetches the round count and each round's JSON
 * with Gson, filters and converts the matches, and stores them through buildList. onPostExecute
 * then calls setupList on the main thread, which either creates the adapter or appends the new
 * page, and closes the dialog. Scrolling to the last item raises currPage and repeats the cycle,
 * and the dialog's showing state is the only guard against overlapping loads.
 */
package br.com.alberel.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.alberel.R;
import br.com.alberel.activities.MainActivity;
import br.com.alberel.adapters.ListJogoAdapter;
import br.com.alberel.pojo.CampeonatoInfo;
import br.com.alberel.pojo.JogoItemPojo;
import br.com.alberel.pojo.PartidaJogoPojo;
import br.com.alberel.pojo.PartidasPojo;
import br.com.alberel.util.Util;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class JogosFragment extends Fragment {	
	public static final int MENU_ITEM_CODE = 2;
	/**
	 * totalRodadas is filled by each background run; currPage counts pages of five rounds starting
	 * at 0, and page 0 replaces the list while later pages append.
	 */
	int totalRodadas = 0, currPage = 0;
	View view;
	/**
	 * Persists across pages, so at most one match per fragment instance triggers the featured
	 * marking.
	 */
	boolean hadFeatured = false;
	/**
	 * Created anew by each populateJogos call and dismissed by setupList or by the failure path,
	 * so it is null until the first load starts.
	 */
	ProgressDialog progressDialog;
	private RecyclerView recyclerView;
	private ArrayList<JogoItemPojo> jogosList = new ArrayList<JogoItemPojo>();	
	/**
	 * Holds only the page most recently fetched after page 0, ready for setupList to append.
	 */
	private ArrayList<JogoItemPojo> jogosListAux = new ArrayList<JogoItemPojo>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.list_jogos, container, false);
		String nomeCampeonato = this.getArguments().getString("nomeCampeonato");
		
		this.view = rootView;
		recyclerView = (RecyclerView)this.view.findViewById(R.id.rv_listjogos);
		
		// An empty list means nothing has loaded yet; otherwise the view was recreated over data
		// this instance still holds, and setupList rebuilds the adapter without any network call.
		if (this.jogosList.size() == 0)
			this.populateJogos();
		else
			this.setupList();
		
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {	    		    	
	    		super.onScrollStateChanged(recyclerView, newState);
	    	}

	    	@Override
	    	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
	    		super.onScrolled(recyclerView, dx, dy);
	    		
	    		LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
	    		
	    		// Fires when the last item is fully visible and no page is loading (its dialog shows).
	    		if (!progressDialog.isShowing() && jogosList.size() == (llm.findLastCompletelyVisibleItemPosition() + 1)) {
	    			currPage++;
	    			populateJogos();
	    		}
	    	}
		});
		
		// Sends a screen view that includes the championship name passed in the arguments;
		// onResume, which runs after this, sends a generic "Jogos" view as well.
		Tracker tracker = MainActivity.tracker;
		tracker.setScreenName("Jogos do campeonato " + nomeCampeonato);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		return rootView;
	}	
	
	private void populateJogos() {
		// Page 0 always loads; totalRodadas is only known after the first fetch. Example: with 38
		// rounds, pages 0 to 7 cover rounds 38 down to 1, and at currPage 8 the check 40 >= 38
		// stops further loads.
		if (this.jogosList.size() > 0) {
	    	// Stops paging once the pages asked for, five rounds each, hold every round.
	    	if ((this.currPage * 5) >= this.totalRodadas)
	    		return;
		}
		
		// The modal, non-cancelable dialog blocks the screen and, while it is showing, the scroll
		// listener requests no further page.
		this.progressDialog = ProgressDialog.show(this.getActivity(), "", "Carregando, aguarde...", true);
		this.progressDialog.setCancelable(false);
		JogosAsyncTask async = new JogosAsyncTask();
		async.execute();
	}	
	
	private void setupList() {
		// A list view without an adapter (page 0, or a view created again) gets a new adapter over
		// jogosList; later pages append jogosListAux to the adapter already set.
		if (recyclerView.getAdapter() == null) {	
			ListJogoAdapter adapter = new ListJogoAdapter(this.jogosList);
			recyclerView.setLayoutManager(new LinearLayoutManager(this.view.getContext()));
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setAdapter(adapter);
		}
		else {
			// Each new item is passed jogosList.size() as its position.
			ListJogoAdapter adapter = (ListJogoAdapter)recyclerView.getAdapter();
			
			for (int i = 0; i < this.jogosListAux.size(); i++)
				adapter.addListItem(this.jogosListAux.get(i), this.jogosList.size());
    	}
		
		// Also runs when the view is recreated from held data, dismissing the dialog of the last
		// load.
		this.progressDialog.dismiss();
	}
	
	private void buildList(ArrayList<JogoItemPojo> jogos) {
		// Page 0 takes the fetched list itself as jogosList, and the first adapter is built over
		// that list.
		if (this.currPage == 0)
			this.jogosList = jogos;
		else {
			// A fresh list per page keeps the previous page's matches from being appended twice.
			this.jogosListAux = new ArrayList<JogoItemPojo>();
			this.jogosListAux.addAll(jogos);
		}
    }
	
    public class JogosAsyncTask extends AsyncTask <String, Void, String> {
		@Override
        protected String doInBackground(String... params) {
			List<PartidasPojo> partidas = new ArrayList<PartidasPojo>();
			ArrayList<JogoItemPojo> jogosAsync = new ArrayList<JogoItemPojo>();
			CampeonatoInfo campeonato;
			
			// The round count is read again on every page before the round files are fetched.
			try {
				Gson gson = new Gson();
		    	String jsonCampeonatoInfo = Util.readUrl("http://anoticia.clicrbs.com.br/it/categoria/jornal/footstats/matches/ListaFases_Campeonato_394.json");
		    	campeonato = gson.fromJson(jsonCampeonatoInfo, CampeonatoInfo.class);
		    	totalRodadas = campeonato.getFase().getRodadas();
		    	
		    	// Up to five rounds per page, starting from the last round
		    	for (int i = 1, r = (totalRodadas - (currPage * 5)); i <= 5 && r > 0; i++, r--) {
		    		String urlRodada = "http://anoticia.clicrbs.com.br/it/categoria/jornal/footstats/matches/ListaPartidas_Campeonato_394_Rodada_" + r + ".json";
		    		String jsonRodada = Util.readUrl(urlRodada);
		    		PartidasPojo partida = gson.fromJson(jsonRodada, PartidasPojo.class);
		    		partidas.add(partida);
		    	}
			}
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			
	    	Bitmap imgCasa = null, imgVisitante = null;
	    	boolean featured = false;
	    	// count always equals the number of items already in jogosAsync, so count - 1 indexes
	    	// the item added just before.
	    	int count = 0;
	    	
	    	for (int i = 0; i < partidas.size(); i++) {
	    		PartidasPojo partida = partidas.get(i);
	    		
	    		List<PartidaJogoPojo> jogos = partida.getJogos();
	    		
		    	for (int j = 0; j < jogos.size(); j++) {
		    		PartidaJogoPojo jogo = jogos.get(j);
		    		if (jogo.getEquipeCasa().getSigla().equals("JOI") || jogo.getEquipeFora().getSigla().equals("JOI")) {
		    			// Reset before decoding, so a failed decode leaves null rather than the
		    			// previous match's crest; if the home crest fails, the away crest is not
		    			// tried either.
		    			imgCasa = null;
		        		imgVisitante = null;
		    			
		        		try {
		                	imgCasa = BitmapFactory.decodeResource(getResources(), Util.getTeamDrawableById(jogo.getEquipeCasa().getId()));			                			                			                
		                	imgVisitante = BitmapFactory.decodeResource(getResources(), Util.getTeamDrawableById(jogo.getEquipeFora().getId()));
		                } 
		                catch (Exception e1) {
		                	e1.printStackTrace();
		                }
		                	
	                	// The first match with status 9 marks the item just before it as featured.
	                	// Example: items A then B, where B has status 9, give A featured = true.
	                	// If B is the first item on the page, B is marked itself.
	                	featured = false;
	                	if (!hadFeatured && jogo.getStatus() == 9) {
	                		hadFeatured = true;
	                		
	                		if ((count - 1) >= 0)
	                			jogosAsync.get(count - 1).setFeatured(true);
	                		else
	                			featured = true;
	                	}
	                	
	                	count++;
	                	
	                	// The item carries the championship name with a trailing space, the round,
	                	// the match date and time fields, the status, both teams' codes, ids and
	                	// goals, and the two crests.
	                	jogosAsync.add(new JogoItemPojo(campeonato.getNome() + " ", partida.getRodada(), jogo.getDiaSemanaString(), jogo.getDia(), jogo.getMesString(), jogo.getHora(), jogo.getStatus(), jogo.getEquipeCasa().getSigla(), jogo.getEquipeCasa().getId(), jogo.getEquipeFora().getSigla(), jogo.getEquipeFora().getId(), jogo.getEquipeCasa().getGols(), jogo.getEquipeFora().getGols(), imgCasa, imgVisitante, featured));
		    		}
		    	}
	    	}
			// Runs on the background thread and replaces jogosList or jogosListAux before
			// onPostExecute reads them.
			buildList(jogosAsync);
			
            // Any non-null result means success; the value itself is never read.
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result == null) {
            	// setupList is skipped on failure, so the dialog is dismissed here. Pressing OK
            	// pops the back stack and leaves the screen.
            	progressDialog.dismiss();
                AlertDialog alerta;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Sem Conexão");
                builder.setMessage("Houve um erro ao Solicitar as Informações.");
                builder.setCancelable(false);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                    	getFragmentManager().popBackStack();
                    }
                });

                alerta = builder.create();
                alerta.show();
            }
            else
            	setupList();
        }
    }
    
    @Override
	public void onResume() {
		super.onResume();
		
		Tracker tracker = MainActivity.tracker;
		tracker.setScreenName("Jogos");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
