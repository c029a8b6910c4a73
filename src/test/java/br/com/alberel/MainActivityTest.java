/*
 * Drives the main activity under Robolectric and checks its navigation: the start screen and its
 * title, the drawer entries and which one is marked, the outside links, the toolbar button, the
 * back key, recreation and analytics logging. Each test calls start() first and then acts only
 * through the inherited helpers and the activity field. After each step it reads three things: the
 * top fragment, the title and the marked drawer item. Outside links are read back as the intents
 * the activity started.
 */
package br.com.alberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import br.com.alberel.fragments.HomeFragment;
import br.com.alberel.fragments.NoticiasFragment;
import br.com.alberel.fragments.SobreFragment;
import br.com.alberel.fragments.TabelasFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsHomeTitledInicioAndHeaderOpensSite() throws Exception {
        start();
        assertEquals("Início", title());
        assertTrue(top() instanceof HomeFragment);
        Gallery strip = (Gallery) top().getView().findViewById(R.id.galeria_jogos);
        // The gallery exists before its adapter is set, so the test waits for an adapter before
        // counting; three games are expected in the strip.
        waitFor(() -> strip.getAdapter() != null);
        assertEquals(3, strip.getAdapter().getCount());

        activity.findViewById(R.id.imageView).performClick();
        // The header click starts an ACTION_VIEW intent, which is taken from the shadow's queue of
        // started activities.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://jornal.example", site.getDataString());
    }

    @Test
    public void drawerOpensScreensWithTitleAndMark() throws Exception {
        start();
        Class<?>[] screens = { HomeFragment.class, NoticiasFragment.class, TabelasFragment.class, SobreFragment.class };
        // Position 0 is visited last, so home is tapped while another screen is showing. Each
        // position indexes both the expected fragment class in screens and the title in
        // menu_array, and the marked drawer item must follow the tap.
        for (int position : new int[] { 1, 2, 3, 0 }) {
            tapDrawer(position);
            assertSame(screens[position], top().getClass());
            assertEquals(activity.getResources().getStringArray(R.array.menu_array)[position], title());
            assertEquals(position, markedDrawerItem());
        }
    }

    @Test
    public void socialLinksAndDividerLeaveTheScreen() throws Exception {
        start();
        // Drawer positions 5, 6 and 7 lead to these URLs in order, so the tap at 5 + i is checked
        // against urls[i]; for example, i = 1 taps position 6 and expects the second URL.
        String[] urls = { "https://www.facebook.com/jornalexemplo", "https://www.twitter.com/jornalexemplo", "http://instagram.com/jornalexemplo" };
        for (int i = 0; i < 3; i++) {
            tapDrawer(5 + i);
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(urls[i], link.getDataString());
            // Following a link must leave the screen and its title as they were, with home still
            // on top.
            assertTrue(top() instanceof HomeFragment);
            assertEquals("Início", title());
        }
        // Position 4 opens neither a screen nor a link: it only shows a toast, and home stays on
        // top.
        tapDrawer(4);
        assertEquals("Link não encontrado!", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void toolbarButtonTogglesDrawerOnTopLevelScreens() throws Exception {
        start();
        tapToolbarButton();
        // The drawer opens and closes with an animation, so its state is read only after frames().
        frames();
        assertTrue(drawer().isDrawerOpen());
        tapToolbarButton();
        frames();
        assertFalse(drawer().isDrawerOpen());
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void backReturnsToFirstScreenThenFinishes() throws Exception {
        start();
        tapDrawer(3);
        // with the drawer open, back only closes it
        frames();
        // The about screen is opened first so that the later back press has something to pop.
        drawer().openDrawer();
        frames();
        assertTrue(drawer().isDrawerOpen());
        activity.onBackPressed();
        frames();
        assertFalse(drawer().isDrawerOpen());
        assertTrue(top() instanceof SobreFragment);

        // With the drawer closed, back pops to home instead of finishing. The looper is idled so
        // the pop runs before top() is read.
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(top() instanceof HomeFragment);
        assertEquals("Início", title());
        assertEquals(0, markedDrawerItem());
        assertFalse(activity.isFinishing());
        // Only a back press on home finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedActivityKeepsTheScreenItShowed() throws Exception {
        start();
        Gallery strip = (Gallery) top().getView().findViewById(R.id.galeria_jogos);
        // The gallery load is waited out before the screen changes and the activity is recreated.
        waitFor(() -> strip.getAdapter() != null);
        tapDrawer(3);
        // recreate() builds a new activity instance, so the activity field is refreshed from the
        // controller before any helper reads it. The about screen, its title and marked item 3
        // must survive recreation.
        controller.recreate();
        activity = controller.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(top() instanceof SobreFragment);
        assertEquals("Sobre", title());
        assertEquals(3, markedDrawerItem());
    }

    @Test
    public void aboutListsDevelopersAndVersion() throws Exception {
        start();
        tapDrawer(3);
        ListView developers = (ListView) top().getView().findViewById(R.id.listDesenvolvedores);
        // Nine developers are listed. Row 8 is the last; it is built through getView with no view
        // to recycle, so its e-mail text can be read.
        assertEquals(9, developers.getAdapter().getCount());
        TextView email = (TextView) developers.getAdapter().getView(8, null, developers).findViewById(R.id.textoEmail);
        assertEquals("desenvolvedor9@mail.example", email.getText().toString());
        assertEquals("Versão 1.0", ((TextView) top().getView().findViewById(R.id.textoVersao)).getText().toString());
    }

    @Test
    public void screensSendHitsAndComScoreFollowsForeground() throws Exception {
        start();
        tapDrawer(2);
        // Hits are checked through the log: the test waits for a 'Would have sent hit' line that
        // names each of the two screens visited.
        for (String screen : new String[] { "Home", "Tabelas" })
            waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Would have sent hit") && l.msg.contains(screen)));
        assertTrue(ShadowLog.getLogsForTag("comScore").stream().anyMatch(l -> l.msg.equals("onEnterForeground")));
        controller.pause();
        // After pause, the newest comScore log line must be onExitForeground.
        assertEquals("onExitForeground", ShadowLog.getLogsForTag("comScore").get(ShadowLog.getLogsForTag("comScore").size() - 1).msg);
    }
}
