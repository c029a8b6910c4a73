/*
 * Robolectric tests of the home screen and its three shortcuts, with the app started on the
 * stubs/data feeds through AppTestBase. strip waits until the game strip has an adapter, which
 * means HomeAsyncTask has finished. open builds on strip to tap one home button and run the main
 * looper. Each test then checks the fragment on top of content_frame, the toolbar title and that
 * screen's views.
 */
package br.com.alberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import br.com.alberel.fragments.NoticiaFragment;
import br.com.alberel.fragments.PesquisaFragment;
import br.com.alberel.fragments.VideosFragment;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    private Gallery strip() throws Exception {
        start();
        Gallery strip = (Gallery) top().getView().findViewById(R.id.galeria_jogos);
        // The adapter is set only after a successful load, so a failed feed makes this wait time
        // out after 30 seconds.
        waitFor(() -> strip.getAdapter() != null);
        return strip;
    }

    private void open(int button) throws Exception {
        strip();
        top().getView().findViewById(button).performClick();
        // Idling the main looper carries out the pending fragment transaction before top() is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stripShowsLastGamePlayedThenTheNextOnesOpeningOnTheNext() throws Exception {
        Gallery strip = strip();
        assertEquals(3, strip.getAdapter().getCount());
        // HomeFragment selects position 1 when the strip holds more than one game and the first
        // has status 9.
        assertEquals(1, strip.getSelectedItemPosition());
        String[] labels = { "JOGO CONCLUÍDO", "PRÓXIMO JOGO", "PRÓXIMO JOGO" };
        for (int i = 0; i < 3; i++) {
            View game = strip.getAdapter().getView(i, null, strip);
            // Expects 6, 7 and 8 in strip order, because HomeFragment reads rounds backwards and
            // inserts each game at the front.
            assertEquals(String.valueOf(6 + i), text(game, R.id.jogo_match));
            assertEquals(labels[i], text(game, R.id.desc_jogo));
            // Only the played game shows a score. Arrows appear only toward a neighbour: the first
            // game has no previous arrow and the last has no next arrow.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, game.findViewById(R.id.placar_casa).getVisibility());
            assertEquals(i > 0, ((ImageView) game.findViewById(R.id.anterior)).getDrawable() != null);
            assertEquals(i < 2, ((ImageView) game.findViewById(R.id.proximo)).getDrawable() != null);
        }
        assertEquals("1", text(strip.getAdapter().getView(0, null, strip), R.id.placar_visitante));
    }

    @Test
    public void videosShowTheGridAndPlayTheTappedOne() throws Exception {
        open(R.id.btn_videos);
        assertTrue(top() instanceof VideosFragment);
        assertEquals("Vídeos", title());
        GridView grid = (GridView) top().getView().findViewById(R.id.gridVideo);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(3, grid.getAdapter().getCount());
        View first = grid.getChildAt(0);
        assertEquals("Gols de Joinville 2 x 1 Corint...", text(first, R.id.title));
        assertEquals("12:34", text(first, R.id.duration));
        assertEquals("12/07/2015 às 21:15", text(first, R.id.date));
        assertEquals("Os gols da vitória tricolor na Arena Joinville.", text(first, R.id.description));
        assertNotNull(((ImageView) first.findViewById(R.id.picture)).getDrawable());

        first.performClick();
        // A tap must hand the video to another app through an ACTION_VIEW intent typed video/mp4.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://Midias.example/videos/5001.mp4", play.getDataString());
        assertEquals("video/mp4", play.getType());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) top().getView().findViewById(R.id.videos_refresh);
        android.widget.ListAdapter before = grid.getAdapter();
        pull(swipe);
        // A new adapter object shows that the reload ran, and the spinner must be off afterwards.
        waitFor(() -> grid.getAdapter() != before);
        assertEquals(3, grid.getAdapter().getCount());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void surveyLoadsOnlyTheFormAndShowsSemConexaoOnError() throws Exception {
        open(R.id.btn_pesquisa);
        assertTrue(top() instanceof PesquisaFragment);
        assertEquals("Pesquisa", title());
        WebView web = (WebView) top().getView().findViewById(R.id.contentPesquisa);
        assertEquals("https://pesquisa.example/to/form", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Only the form's own address stays in the WebView; any other address is intercepted, so
        // the call returns true.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://pesquisa.example/to/form"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://outro.example/"));

        assertNull(semConexao());
        // The alert is checked absent first, so the one found here comes from this load error.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host", "https://pesquisa.example/to/form");
        assertNotNull(semConexao());
    }

    @Test
    public void historyIsATopLevelPageUnderSobre() throws Exception {
        open(R.id.btn_historia);
        assertTrue(top() instanceof NoticiaFragment);
        assertEquals("História", title());
        // The history page marks drawer item 3 and keeps the drawer icon, like a top-level page.
        assertEquals(3, markedDrawerItem());
        assertTrue(drawer().getActionBarDrawerToggle().isDrawerIndicatorEnabled());
        View page = top().getView();
        waitFor(() -> text(page, R.id.title).length() > 0);
        assertEquals("A história do Joinville Esporte Clube", text(page, R.id.title));

        // The toolbar button must open the drawer rather than go back, leaving the history page on
        // top.
        tapToolbarButton();
        frames();
        assertTrue(drawer().isDrawerOpen());
        assertTrue(top() instanceof NoticiaFragment);
    }

    @Test
    public void afterTheHistoryPageATappedNewsRowShowsItsOwnArticle() throws Exception {
        open(R.id.btn_historia);
        // From the history page, go to the news list and tap a row. The row must open its own
        // article, which relies on the history page's separate back-stack name.
        tapDrawer(1);
        row(list(R.id.rv_list, 9), 0).findViewById(R.id.item_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View article = top().getView();
        waitFor(() -> text(article, R.id.title).length() > 0);
        assertEquals("Joinville vence o Vasco e sai da zona de rebaixamento", text(article, R.id.title));
    }
}
