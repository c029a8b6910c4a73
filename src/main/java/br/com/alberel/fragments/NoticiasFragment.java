/*
 * Shows a paged list of news items, ten per request, each opening to an item with a thumbnail, tag
 * and title. NoticiasAsyncTask fetches one page with a restricted XStream and has buildList
 * convert the articles on the background thread, and onPostExecute calls setDataRecycler on the
 * main thread to create the adapter for page 1 or to append later pages. Pull-to-refresh resets
 * page to 1 and reloads, while scrolling to the last fully visible item raises page and loads the
 * next one. The loading flag, set in onPreExecute and cleared in onPostExecute, keeps the scroll
 * listener from starting a second request while one is running.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.alberel.R;
import br.com.alberel.activities.MainActivity;
import br.com.alberel.adapters.ListNoticiaAdapter;
import br.com.alberel.pojo.NoticiaItemPojo;
import br.com.alberel.pojo.noticias.Article;
import br.com.alberel.pojo.noticias.News;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NoticiasFragment extends Fragment {
	public static final int MENU_ITEM_CODE = 1;
	/**
	 * Page 1's items; the first adapter is built over this list and a refresh replaces it.
	 */
	private List<NoticiaItemPojo> noticias = new ArrayList<NoticiaItemPojo>();
	/**
	 * Holds only the latest page after page 1, for setDataRecycler to append.
	 */
	private List<NoticiaItemPojo> noticiasAux = new ArrayList<NoticiaItemPojo>();
	private List<NoticiaItemPojo> news = new ArrayList<NoticiaItemPojo>();
	private RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * 1-based page number sent in the request and used to pick between replacing and appending.
	 */
	private int page;
	private boolean loading;
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.list_noticias, container, false);
		view = rootView;
		
		swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.noticias_refresh);
		swipeRefreshLayout.setColorScheme(R.color.apptheme_accent, R.color.blue, R.color.purple, R.color.green);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh always starts again from page 1, which makes setDataRecycler install a
				// new adapter in place of the old one.
				page = 1;
				NoticiasAsyncTask async = new NoticiasAsyncTask();
				async.execute();
			}
		});
		page = 1;
		
		recyclerView = (RecyclerView)view.findViewById(R.id.rv_list);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getActivity().getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);
		
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {	    		    	
	    		super.onScrollStateChanged(recyclerView, newState);
	    	}

	    	@Override
	    	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
	    		super.onScrolled(recyclerView, dx, dy);
	    		
	    		LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
	    		
	    		// Fires when the last item is fully visible and no page is loading.
	    		if (!loading && noticias.size() == (llm.findLastCompletelyVisibleItemPosition() + 1)) {
	    			// The page number rises before the request is built, so doInBackground asks
	    			// for the next page.
	    			page++;
	    			noticiasAux = new ArrayList<NoticiaItemPojo>();
	    			NoticiasAsyncTask async = new NoticiasAsyncTask();
	    			async.execute();
	    		}
	    	}
		});
		
		NoticiasAsyncTask async = new NoticiasAsyncTask();
		async.execute();
		
		return rootView;
	}	
	
	private void buildList(News news) {
		Bitmap image = null;
		
		if (page == 1)
			this.noticias = new ArrayList<NoticiaItemPojo>();
		else
			this.noticiasAux = new ArrayList<NoticiaItemPojo>();
		
		for (Article item : news.getArticle()) {
			// Articles tagged "Prancheta" are left out, so a page can yield fewer than ten items.
			if (item.getTag().equals("Prancheta"))
				continue;
			
			image = null;
			
			try {
				// An empty thumbnail path uses the bundled small placeholder; otherwise Picasso
				// downloads it synchronously on this background thread, and any failure leaves the
				// image null.
				if (item.getThumb().isEmpty())
					image = BitmapFactory.decodeResource(getResources(), R.drawable.img_noticia_small);
				else
					image = Picasso.with(this.view.getContext()).load(item.getThumb()).get();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			NoticiaItemPojo noticia = new NoticiaItemPojo();
			noticia.setId(item.getId());
			noticia.setImage(image);
			// The row's title is the article's tag and its description is the article's title.
			noticia.setTitle(item.getTag());
			noticia.setDescription(item.getTitle());
			noticia.setEntry(R.drawable.flecha_cinza);
			// The same page test as above decides whether the item goes to the main list or to the
			// page being appended.
			if (page == 1)
				this.noticias.add(noticia);
			else 
				this.noticiasAux.add(noticia);
		}
	}	
	
	public void setDataRecycler() {
		if (page == 1) {
			// Setting a new adapter replaces whatever the list showed before, which is how a
			// refresh discards older pages.
			ListNoticiaAdapter adapter = new ListNoticiaAdapter(this.noticias);
	    	recyclerView.setAdapter(adapter);
	    	recyclerView.setItemAnimator(new DefaultItemAnimator());
		}
		else {
			ListNoticiaAdapter adapter = (ListNoticiaAdapter)recyclerView.getAdapter();
			for (int i = 0; i < this.noticiasAux.size(); i++) {
				// Each appended item is passed noticias.size() as its position.
				adapter.addListItem(this.noticiasAux.get(i), this.noticias.size());
	    	}
		}
		
		// Stops the pull-to-refresh spinner; it is called only after a successful load.
		swipeRefreshLayout.setRefreshing(false);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		Tracker tracker = MainActivity.tracker;
		tracker.setScreenName("Notícias");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public class NoticiasAsyncTask extends AsyncTask <String, Void, String> {
		/**
		 * Stays null when the load came from pull-to-refresh, since the swipe spinner already
		 * shows progress.
		 */
		ProgressDialog dialog;
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the main thread before the request starts, so any scroll events that arrive
            // until onPostExecute do not start another load.
            loading = true;
            if(!swipeRefreshLayout.isRefreshing()){
                this.dialog = new ProgressDialog(getActivity());
                this.dialog.setMessage("Carregando, aguarde...");
                this.dialog.setCancelable(false);
                this.dialog.show();
            }
        }
		
		@Override
        protected String doInBackground(String... params) {
			try {					
				URL url = new URL("http://www.clicrbs.com.br/mobile/jsp/default_xml.jsp?action=ultimasnoticias&site=anoticia&sectid=123&size=10&page=" + page);
		        XStream xstream = new XStream();
		        xstream.addPermission(NoTypePermission.NONE);
		        xstream.addPermission(NullPermission.NULL);
		        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		        xstream.allowTypeHierarchy(Collection.class);
		        xstream.allowTypes(new Class[] { String.class, News.class, Article.class });
		        xstream.allowTypesByWildcard(new String[] { "br.com.alberel.pojo.noticias.*" });
		        xstream.ignoreUnknownElements();
		        xstream.processAnnotations(News.class);
		        xstream.processAnnotations(Article.class);
		        // Reads the page straight from the URL; any network or parse error returns null
		        // and leads to the error dialog.
		        News news = (News)xstream.fromXML(url);
		        buildList(news);
			}
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Cleared first so that paging works again even after a failure.
            loading = false;

            if (result == null) {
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
            	setDataRecycler();
            
            // A dialog exists only for loads that did not come from pull-to-refresh, hence the
            // null check before dismissing it.
            if (!swipeRefreshLayout.isRefreshing()) {
	            if ((this.dialog != null) && (this.dialog.isShowing()))
	            	this.dialog.dismiss();
            }
        }
    }
}
