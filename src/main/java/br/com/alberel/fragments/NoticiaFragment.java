/*
 * Shows one news article whose id comes from the fragment arguments. NoticiaAsyncTask shows a
 * progress dialog, reads the article's XML with a restricted XStream, and has buildNews copy the
 * fields and a downloaded photo into the noticia holder on the background thread. onPostExecute
 * then has setupNews bind title, formatted date, photo, credit and HTML content on the main
 * thread, or shows an error dialog whose OK button pops the back stack. The share menu item sends
 * the title and link that the holder keeps.
 */
package br.com.alberel.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.alberel.R;
import br.com.alberel.activities.MainActivity;
import br.com.alberel.pojo.NoticiaPojo;
import br.com.alberel.pojo.noticia.Article;
import br.com.alberel.pojo.noticia.Root;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.net.URL;
import java.util.Collection;

public class NoticiaFragment extends Fragment {
	public static final int MENU_ITEM_CODE = 1;
	private String id;
	public View rootView;
	/**
	 * Filled by buildNews on the background thread and read later on the main thread by setupNews
	 * and by the share action.
	 */
	private NoticiaPojo noticia = new NoticiaPojo();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.noticia_fragment, container, false);
		this.id = this.getArguments().getString("id");

		NoticiaAsyncTask async = new NoticiaAsyncTask();
		async.execute();
		
		this.setHasOptionsMenu(true);
		
		return rootView;
	}
	
	public void setupNews() {
		TextView title = (TextView) this.rootView.findViewById(R.id.title);
		TextView content = (TextView) this.rootView.findViewById(R.id.content);
		ImageView photo = (ImageView) this.rootView.findViewById(R.id.photo);
		TextView photoCredit = (TextView) this.rootView.findViewById(R.id.photo_credit);
		TextView date = (TextView) this.rootView.findViewById(R.id.date);
		String data = this.noticia.getDate();
		// Reorders fixed positions of the date text: day from characters 8-9, month from 5-6, year
		// from 0-3, and the time from 11-15, giving "dd/MM/yyyy HH:mm". Any value shorter than 16
		// characters throws here.
		data = data.substring(8, 10) + "/" + data.substring(5, 7) + "/" + data.substring(0, 4) + " " + data.substring(11, 16);
		// The first pattern removes links that wrap an image, and the second removes any image
		// tags left. Because `.*` is greedy and does not cross line breaks, one match runs from
		// the first "<a" on a line through the last linked image on that line.
		String contentReplace = this.noticia.getContent().replaceAll("(?i)<a.*<img.*?<\\/a>", "").replaceAll("(?i)<img.*?>", "");

		photo.setImageBitmap(this.noticia.getPhoto());
		title.setText(String.valueOf(this.noticia.getTitle()));
		date.setText(data);
		content.setText(Html.fromHtml(contentReplace));
		content.setClickable(true);
		// LinkMovementMethod makes the links kept from the HTML respond to taps.
		content.setMovementMethod(LinkMovementMethod.getInstance());
		photoCredit.setText(String.valueOf(this.noticia.getPhotoCredit()));
		
		Tracker tracker = MainActivity.tracker;
		tracker.setScreenName("Notícia: " + this.noticia.getTitle());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	private void buildNews(Root root) {
		Bitmap image = null;
		
		try {
			// An empty photo path uses the bundled large placeholder. Picasso's get() loads
			// synchronously, which is why this runs inside doInBackground. Any failure leaves the
			// image null.
			if (root.getArticle().getPhoto().isEmpty())
				image = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_noticia_big);
			else
				image = Picasso.with(this.rootView.getContext()).load(root.getArticle().getPhoto()).get();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		this.noticia.setPhoto(image);
		this.noticia.setTitle(root.getArticle().getTitle());
		this.noticia.setDate(root.getArticle().getDate());
		this.noticia.setContent(root.getArticle().getContent());
		this.noticia.setPhotoCredit(root.getArticle().getPhotoCredit());
		this.noticia.setLink(root.getArticle().getLink());
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first drops items inflated by the activity or by other fragments, so only the
		// share menu appears while this article is shown.
		menu.clear();
		inflater.inflate(R.menu.share, menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.news_share) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// The shared text is "title: link" as plain text, and the system chooser decides which
			// app receives it.
			sendIntent.putExtra(Intent.EXTRA_TEXT, this.noticia.getTitle() + ": " + this.noticia.getLink());
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
		}
		
		// Falls through to the default handling even after the share item is handled.
		return super.onOptionsItemSelected(item);
	}
	
	public class NoticiaAsyncTask extends AsyncTask <String, Void, String> {
		ProgressDialog dialog;
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.dialog = new ProgressDialog(getActivity());
            this.dialog.setMessage("Carregando, aguarde...");
            this.dialog.setCancelable(false);
            this.dialog.show();
        }
		
		@Override
        protected String doInBackground(String... params) {
			try {
				URL url = new URL("http://www.clicrbs.com.br/mobile/jsp/default_xml.jsp?action=noticia&site=anoticia&id=" + id);
				XStream xstream = new XStream();
		        // Denies every type by default, then allows only null, primitives, collections,
		        // String and the article model package, so the XML can build nothing outside
		        // these.
		        xstream.addPermission(NoTypePermission.NONE);
		        xstream.addPermission(NullPermission.NULL);
		        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		        xstream.allowTypeHierarchy(Collection.class);
		        xstream.allowTypes(new Class[] { String.class, Root.class, Article.class });
		        xstream.allowTypesByWildcard(new String[] { "br.com.alberel.pojo.noticia.*" });
		        // Unknown elements are skipped instead of failing the parse, so extra tags in the
		        // feed are tolerated.
		        xstream.ignoreUnknownElements();
		        xstream.processAnnotations(Root.class);
		        xstream.processAnnotations(Article.class);
		        // Opens and reads the URL directly; network and parse errors both reach the catch
		        // and yield null.
		        Root root = (Root)xstream.fromXML(url);
		        buildNews(root);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			
			return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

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
            	setupNews();
            
            // The dialog closes on both success and failure paths, after the article or the error
            // dialog has been set up.
            if (this.dialog.isShowing())
            	this.dialog.dismiss();
        }
    }
}
