/*
 * Checks the news screens: the list built from the news feed, its paging and pull-to-refresh, the
 * no-connection dialog, the article view and sharing. openNews and openArticle bring the app to
 * the list and to a loaded article. Every test starts from one of them, or from start with a
 * folder that holds no feeds. Image widths tell which picture a view received.
 */
package br.com.alberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import br.com.alberel.fragments.HomeFragment;
import br.com.alberel.fragments.NoticiaFragment;
import br.com.alberel.fragments.NoticiasFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NoticiasTest extends AppTestBase {
    /**
     * A fresh, empty folder is made for each test. The failure test hands it to start, so the news
     * load finds nothing to read.
     */
    @Rule
    public TemporaryFolder noFeeds = new TemporaryFolder();

    /**
     * Opens drawer entry 1 and returns the rv_list RecyclerView, expecting 9 rows.
     */
    private RecyclerView openNews() throws Exception {
        start();
        tapDrawer(1);
        return list(R.id.rv_list, 9);
    }

    /**
     * Reads the pixel width of the bitmap an ImageView shows. The casts hold only while the view
     * holds a BitmapDrawable, and widths such as 96 and 80 tell the feed thumbnail from the
     * bundled image.
     */
    private static int imageWidth(View row, int id) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void newsListLeavesOutPranchetaAndCutsTagAndTitle() throws Exception {
        RecyclerView news = openNews();
        assertEquals(9, news.getAdapter().getItemCount());
        View first = row(news, 0);
        assertEquals("Joinville", text(first, R.id.item_title_main));
        // Long titles are cut and '...' is appended. Here the first 48 characters of 'Joinville
        // vence o Vasco e sai da zona de rebaixamento' are kept.
        assertEquals("Joinville vence o Vasco e sai da zona de rebaixa...", text(first, R.id.item_title));
        assertEquals(96, imageWidth(first, R.id.item_icon));
        // the second article has no thumbnail: the bundled small image stands in
        assertEquals(80, imageWidth(row(news, 1), R.id.item_icon));
        // the fourth article is a "Prancheta" one, so the fourth row is the fifth article
        assertEquals("Ingressos à venda para a partida na Arena", text(row(news, 3), R.id.item_title));
        // The tag line is cut the same way, keeping 16 characters: 'Bastidores do fu' plus '...'.
        assertEquals("Bastidores do fu...", text(row(news, 8), R.id.item_title_main));
    }

    @Test
    public void scrollingToTheEndAppendsPageTwoAndPullingReloadsPageOne() throws Exception {
        RecyclerView news = openNews();
        // a second scroll event at the end while page two loads starts no second load
        long dialogs = progressDialogs();
        row(news, 8);
        scrolled(news);
        assertEquals(dialogs + 1, progressDialogs());
        // Page two appends five articles, 9 + 5 = 14, and its last one sits at row 13.
        waitFor(() -> news.getAdapter().getItemCount() == 14);
        assertEquals("Elenco faz último treino antes da viagem", text(row(news, 13), R.id.item_title));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) top().getView().findViewById(R.id.noticias_refresh);
        // Pulling reloads page one in place of the list rather than appending to it, so the count
        // drops back to 9 and the spinner must stop.
        pull(swipe);
        waitFor(() -> news.getAdapter().getItemCount() == 9);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void failedLoadShowsSemConexaoWhoseOkPopsTheScreen() throws Exception {
        // With the empty folder the load fails and the app shows its no-connection dialog. Its
        // positive button pops back to home.
        start(noFeeds.getRoot());
        tapDrawer(1);
        waitFor(() -> semConexao() != null);
        semConexao().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof HomeFragment);
    }

    /**
     * Taps the title of a news row and idles the looper so the fragment transaction commits. It
     * then waits until the article title is filled in, because the article content arrives after
     * the screen appears.
     */
    private View openArticle(int row) throws Exception {
        row(openNews(), row).findViewById(R.id.item_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof NoticiaFragment);
        View article = top().getView();
        waitFor(() -> text(article, R.id.title).length() > 0);
        return article;
    }

    @Test
    public void tappingARowOpensItsArticleAndUpGoesBack() throws Exception {
        View article = openArticle(0);
        assertEquals("Joinville vence o Vasco e sai da zona de rebaixamento", text(article, R.id.title));
        assertEquals("22/08/2015 19:30", text(article, R.id.date));
        // The content is trimmed so that only the text itself is compared.
        assertEquals("Joinville vence o Vasco e sai da zona de rebaixamento.\n\nMais detalhes em jornal.example.", text(article, R.id.content).trim());
        assertEquals("Foto: Redação", text(article, R.id.photo_credit));
        assertEquals(400, imageWidth(article, R.id.photo));
        // The article screen clears the toolbar title and turns off the drawer indicator. Tapping
        // the toolbar button then pops back to the list, bringing back the title and the
        // indicator.
        assertEquals("", title());
        assertFalse(drawer().getActionBarDrawerToggle().isDrawerIndicatorEnabled());

        tapToolbarButton();
        assertTrue(top() instanceof NoticiasFragment);
        assertEquals("Notícias", title());
        assertTrue(drawer().getActionBarDrawerToggle().isDrawerIndicatorEnabled());
    }

    @Test
    public void articleWithoutPhotoShowsTheBundledImage() throws Exception {
        // The third article has no photo, so the bundled 320-pixel image shows instead of a
        // 400-pixel feed photo.
        assertEquals(320, imageWidth(openArticle(2), R.id.photo));
    }

    @Test
    public void shareSendsTitleAndLinkAsText() throws Exception {
        openArticle(0);
        shadowOf(activity).clickMenuItem(R.id.news_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the full title, a colon and a space, then the article link.
        assertEquals("Joinville vence o Vasco e sai da zona de rebaixamento: http://jornal.example/noticia/1001", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
