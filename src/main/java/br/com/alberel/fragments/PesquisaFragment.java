/*
 * Shows a survey form in a WebView inside a fragment, with a blocking progress dialog until the
 * page finishes loading. onCreateView sets up the WebView, shows the dialog and installs a client
 * with three jobs: it keeps navigation on the form page, it dismisses the dialog when loading
 * ends, and on a load error it shows a non-cancelable alert whose button pops the back stack.
 * onResume reports the screen to analytics through the tracker that MainActivity holds in a static
 * field.
 */
package br.com.alberel.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.alberel.R;
import br.com.alberel.activities.MainActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PesquisaFragment extends Fragment {
    private ProgressDialog progressBar;
    ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private View view;
    public static final int MENU_ITEM_CODE=5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pesquisa_fragment, container, false);
        WebView webviewPesquisa = (WebView) rootView.findViewById(R.id.contentPesquisa);
        WebSettings settings = webviewPesquisa.getSettings();
        // Turning off the app cache and using LOAD_NO_CACHE makes every opening fetch the form
        // from the network instead of a stored copy.
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Scripts are enabled so the form page can run its own JavaScript.
        settings.setJavaScriptEnabled(true);

        webviewPesquisa.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Dismissed in onPageFinished.
        progressBar = ProgressDialog.show(getActivity(),
                "Pesquisa", "Carregando, por favor, aguarde...");

        webviewPesquisa.setWebViewClient(new WebViewClient() {

            // Only the survey page itself is loaded inside the WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                Uri uri = Uri.parse(url);

                // Returning true tells the WebView the host has handled the link, and nothing here
                // opens it, so any URL other than the form address is simply not followed.
                // Returning false lets the form address load normally. The comparison is an exact
                // string match, so a trailing slash or query string counts as a different URL.
                return (!uri.toString().equals("https://pesquisa.example/to/form"));
            }

            public void onPageFinished(WebView view, String url) {
                // onPageFinished may fire again for later loads, and by then the dialog is already
                // gone, so it is dismissed only while still showing.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The alert cannot be cancelled by Back or an outside touch, so the only way out
                // is its button, which pops the top back-stack entry and returns to the previous
                // screen.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        getActivity());
                alertDialog.setTitle("Sem Conexão");
                alertDialog
                        .setMessage("Houve um erro ao Solicitar as Informações.")
                        .setCancelable(false)
                        .setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        getFragmentManager().popBackStack();
                                    }
                                }).create().show();

            }
        });
        webviewPesquisa.loadUrl("https://pesquisa.example/to/form");

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reads MainActivity's static tracker, so MainActivity must have set it before this
        // fragment resumes. A screen view is sent on every resume, including a return from the
        // background.
        Tracker gaTracker= MainActivity.tracker;
        gaTracker.setScreenName("Pesquisa");
        gaTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
