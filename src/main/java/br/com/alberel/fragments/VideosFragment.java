/*
 * Loads a video feed over the network and shows it as a grid with pull-to-refresh. VideosAsyncTask
 * reads an index XML in the background and then fetches one detail XML per entry. buildList turns
 * each detail into a VideoItemPojo with a downloaded thumbnail, a formatted date and a duration,
 * and appends it to listVideos. Back on the UI thread, onPostExecute either installs a new
 * ListVideoAdapter over that list or shows an error alert that pops the back stack. The first
 * display and each swipe start the same task, and restrictTypes limits what XStream may
 * deserialize.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import br.com.alberel.R;
import br.com.alberel.activities.MainActivity;
import br.com.alberel.adapters.ListVideoAdapter;
import br.com.alberel.pojo.VideoItemPojo;
import br.com.alberel.pojo.video.ListaVideoConvert;
import br.com.alberel.pojo.video.Video;
import br.com.alberel.pojo.videos.Content;
import br.com.alberel.pojo.videos.Contents;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VideosFragment extends Fragment {
    private View view;
    private GridView gridView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled by buildList on the background thread. It is replaced with a fresh list at the start
     * of each load, so a refresh does not append to the previous results.
     */
    private List<VideoItemPojo> listVideos = new ArrayList<VideoItemPojo>();
    public final static int MENU_ITEM_CODE=4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.list_videos, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.videos_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.apptheme_accent, R.color.blue, R.color.purple, R.color.green);

        // A swipe starts a new task while the spinner is already showing, so onPreExecute skips
        // the modal dialog for it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                VideosAsyncTask async = new VideosAsyncTask();
                async.execute();
            }
        });

        gridView = (GridView) view.findViewById(R.id.gridVideo);
        VideosAsyncTask async = new VideosAsyncTask();
        async.execute();

        return view;

    }

    /**
     * Runs inside doInBackground, off the UI thread, which Picasso's blocking get() requires. If
     * the image load throws, the error is printed and the item keeps a null image instead of being
     * dropped.
     */
    private void buildList(Video video) {
        VideoItemPojo videoItem = new VideoItemPojo();

        Bitmap bitmap = null;

        try {
            if (video.getUrlImagem().isEmpty()) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_noticia_small);
            } else
                bitmap = Picasso.with(view.getContext()).load(video.getUrlImagem()).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoItem.setTitle(video.getTitle());
        videoItem.setUrlVideo(video.getUrlVideo());
        videoItem.setImage(bitmap);

        String data = video.getData();
        // Assumes a timestamp of at least 16 characters laid out as year-month-day, one separator,
        // then hour:minute. For example, 2015-08-14T19:30:00 becomes 14/08/2015 às 19:30. A
        // shorter string throws here, which ends the whole load.
        data = data.substring(8, 10) + "/" + data.substring(5, 7) + "/" + data.substring(0, 4) + " às " + data.substring(11, 16);

        videoItem.setDate(data);
        videoItem.setDescription(video.getDescription());

        // Duration is in milliseconds: 754000 gives 754 seconds, so segundos is 34 and minutos is
        // 12, shown as 12:34.
        long segundos = (video.getDuration() / 1000) % 60;
        long minutos = (video.getDuration() / (1000 * 60)) % 60;

        videoItem.setDuration(String.format("%02d:%02d", minutos, segundos));

        listVideos.add(videoItem);
    }

    /**
     * NoTypePermission.NONE clears every type first, so only what is added after it can be
     * deserialized: null, primitives, any Collection, String, the four feed classes and anything
     * under br.com.alberel.pojo. A document naming any other type makes fromXML throw, and
     * doInBackground reports that as a failed load.
     */
    private static void restrictTypes(XStream xstream) {
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.allowTypeHierarchy(Collection.class);
        xstream.allowTypes(new Class[]{String.class, Contents.class, Content.class, Video.class});
        xstream.allowTypesByWildcard(new String[]{"br.com.alberel.pojo.**"});
    }

    /**
     * Must run on the UI thread after a successful load. It builds a new adapter over the current
     * list and stops the refresh spinner.
     */
    public void setDataRecycler() {
        gridView.setAdapter(new ListVideoAdapter(view.getContext(), this, listVideos));
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume(){
        super.onResume();
        Tracker gaTracker= MainActivity.tracker;
        gaTracker.setScreenName("Vídeos");
        gaTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public class VideosAsyncTask extends AsyncTask<String, Void, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The blocking dialog is shown only for loads not started by a swipe, since the
            // SwipeRefreshLayout spinner already shows progress for those.
            if (!swipeRefreshLayout.isRefreshing()) {
                dialog = new ProgressDialog(VideosFragment.this.getActivity());
                dialog.setMessage("Carregando, aguarde...");
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            String s = null;

            try {

                URL url = new URL("http://s1.cdnrbs.com.br/agile/xml/anoticia/jec_v20.xml");

                XStream xstream = new XStream();
                restrictTypes(xstream);

                // Index elements that the annotated classes do not map are skipped instead of
                // failing the parse.
                xstream.ignoreUnknownElements();


                xstream.processAnnotations(Contents.class);
                xstream.processAnnotations(Content.class);

                Contents contents = (Contents) xstream.fromXML(url);



                listVideos = new ArrayList<VideoItemPojo>();

                // Makes one detail request per index entry, each built from the entry's id and
                // parsed with its own XStream. An exception on any entry stops the loop and leaves
                // s null.
                for (int i = 0; i < contents.getContentList().size(); i++) {


                    URL urlFilho = new URL("http://s1.cdnrbs.com.br/agile/xml/anoticia/anoticia_v_det_" + contents.getContentList().get(i).getId()+ ".xml");

                    XStream xstreamFilho = new XStream(new DomDriver());
                    restrictTypes(xstreamFilho);
                    // The detail document's root element, content, maps to Video, and
                    // ListaVideoConvert is registered for this parse.
                    xstreamFilho.alias("content", Video.class);
                    xstreamFilho.registerConverter(new ListaVideoConvert());

                    Video video = (Video) xstreamFilho.fromXML(urlFilho);

                    buildList(video);
                }

                // Reached only after every entry has been parsed, and onPostExecute treats any
                // non-null result as success.
                s = "true";

            } catch (Exception e) {
                e.printStackTrace();
            }

            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // On failure the list is not installed, and the alert's only button pops the top
            // back-stack entry.
            if (s == null) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(VideosFragment.this.getActivity());
                alertDialog.setTitle("Sem Conexão");
                alertDialog.setMessage("Houve um erro ao Solicitar as Informações.").setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VideosFragment.this.getFragmentManager().popBackStack();
                    }
                }).create().show();
            } else {
                setDataRecycler();
            }

            // The dialog exists only when onPreExecute created it, so the null check covers loads
            // started by a swipe.
            if (!swipeRefreshLayout.isRefreshing() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
