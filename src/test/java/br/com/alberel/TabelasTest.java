/*
 * Checks the championship screens: the way from the tables list into one championship, then into
 * its standings and its games, and back out. openChampionship, open and openGames each idle the
 * main looper and leave the expected fragment on top, so titles, drawer state and rows can be read
 * straight after. Standings rows are checked for their border drawable and size. Game rows are
 * checked for order, highlighting, scores, paging and whether they survive leaving the screen.
 */
package br.com.alberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.alberel.fragments.CampeonatoFragment;
import br.com.alberel.fragments.ClassificacaoFragment;
import br.com.alberel.fragments.JogosFragment;
import br.com.alberel.fragments.TabelasFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TabelasTest extends AppTestBase {

    /**
     * Opens drawer entry 2, expects one championship and taps its name. Idling the looper lets the
     * fragment transaction commit before top() is checked.
     */
    private void openChampionship() throws Exception {
        start();
        tapDrawer(2);
        RecyclerView championships = list(R.id.rv_list_campeonatos, 1);
        View row = row(championships, 0);
        assertEquals("SÉRIE A 2015", text(row, R.id.nome_campeonato));
        row.findViewById(R.id.nome_campeonato).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof CampeonatoFragment);
    }

    /**
     * Taps a button in the current screen and idles the looper, so any fragment it opens is on top
     * when this returns.
     */
    private void open(int button) {
        top().getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void championshipOpensStandingsAndBackReturns() throws Exception {
        openChampionship();
        assertEquals("SÉRIE A 2015", title());
        // The championship screen keeps the tables entry, position 2, marked, and it turns off the
        // drawer indicator in favour of the up button.
        assertEquals(2, markedDrawerItem());
        assertFalse(drawer().getActionBarDrawerToggle().isDrawerIndicatorEnabled());

        open(R.id.btn_classificacao);
        assertTrue(top() instanceof ClassificacaoFragment);
        assertEquals("SÉRIE A 2015", title());
        RecyclerView standings = list(R.id.rv_classificacao, 20);
        View first = row(standings, 0);
        assertEquals("1º", text(first, R.id.posicao));
        assertEquals("CAM", text(first, R.id.abreviatura));
        assertEquals("30", text(first, R.id.pontos_ganhos));
        assertEquals("10", text(first, R.id.vitorias));

        // Up from the standings goes back one level, to the championship. Back from there reaches
        // the tables list, which brings back its own title and the drawer indicator.
        tapToolbarButton();
        assertTrue(top() instanceof CampeonatoFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof TabelasFragment);
        assertEquals("Tabelas", title());
        assertTrue(drawer().getActionBarDrawerToggle().isDrawerIndicatorEnabled());
    }

    @Test
    public void standingsBorderTheTopFourAndTheBottomFour() throws Exception {
        openChampionship();
        open(R.id.btn_classificacao);
        RecyclerView standings = list(R.id.rv_classificacao, 20);
        // borders[i] is the expected background for place positions[i]. Places 1 and 4 use the g4
        // border, 5 and 16 the plain one, and 17 and 20 the z4 one, so both edges of each band in
        // the 20-row table are checked.
        int[] borders = { R.drawable.border_bottom_classificacao_g4, R.drawable.border_bottom_classificacao_g4,
                R.drawable.border_bottom_classificacao, R.drawable.border_bottom_classificacao,
                R.drawable.border_bottom_classificacao_z4, R.drawable.border_bottom_classificacao_z4 };
        int[] positions = { 1, 4, 5, 16, 17, 20 };
        for (int i = 0; i < positions.length; i++) {
            // Places are one-based and rows zero-based, so place 17 is row 16.
            View row = row(standings, positions[i] - 1);
            assertEquals(positions[i] + "º", text(row, R.id.posicao));
            assertEquals(borders[i], shadowOf(row.getBackground()).getCreatedFromResId());
            // Each row must span the list's width and be 48 dp tall, converted to pixels with the
            // display density and compared within one pixel.
            assertEquals(standings.getWidth(), row.getWidth());
            assertEquals(48 * activity.getResources().getDisplayMetrics().density, row.getHeight(), 1);
        }
    }

    private RecyclerView openGames() throws Exception {
        openChampionship();
        open(R.id.btn_jogos);
        assertTrue(top() instanceof JogosFragment);
        // The games list opens with five rows.
        return list(R.id.rv_listjogos, 5);
    }

    @Test
    public void gamesKeepTheClubsMarkTheNextAndLoadFiveRoundsMore() throws Exception {
        RecyclerView games = openGames();
        assertEquals(5, games.getAdapter().getItemCount());
        // a second scroll event at the end while the page loads starts no second load
        long dialogs = progressDialogs();
        row(games, 4);
        scrolled(games);
        assertEquals(dialogs + 1, progressDialogs());
        // The next page adds five more rounds, 5 + 5 = 10.
        waitFor(() -> games.getAdapter().getItemCount() == 10);
        // Rows run from round 10 down, so row i holds round 10 - i. Every game has JOI on one side
        // or the other.
        for (int i = 0; i < 5; i++) {
            View row = row(games, i);
            assertEquals(String.valueOf(10 - i), text(row, R.id.jogo_match));
            assertTrue((text(row, R.id.siglatime_1) + text(row, R.id.siglatime_2)).contains("JOI"));
            // the game after the last one played (round 6) is the featured one
            assertEquals(i == 3 ? 0xffd8d8d8 : 0xffeff0ef, ((ColorDrawable) row.findViewById(R.id.list_layout).getBackground()).getColor());
            // Of the first five rows, only row 4 (round 6, the last one played) shows a home
            // score; rounds 7 to 10 hide it.
            assertEquals(i == 4 ? View.VISIBLE : View.GONE, row.findViewById(R.id.placar_casa).getVisibility());
        }
        // Round 10 has no date: its hour reads 'A DEFINIR' and the date block is hidden.
        View undated = row(games, 0);
        assertEquals("A DEFINIR", text(undated, R.id.jogo_hour));
        assertEquals(View.GONE, undated.findViewById(R.id.layout_data).getVisibility());
        assertEquals("1", text(row(games, 4), R.id.placar_visitante));
        // Row 9 is round 1, the earliest round.
        assertEquals("1", text(row(games, 9), R.id.jogo_match));
        // all ten rounds are shown, so the end of the list asks for no more
        assertEquals(dialogs + 1, progressDialogs());
        // Once loading has finished, no shown dialog may still be on screen.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void gamesShowAgainAfterAnotherScreen() throws Exception {
        openGames();
        // After another screen is opened and back is pressed, the games list must come back
        // starting at round 10, with the championship title.
        tapDrawer(3);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof JogosFragment);
        assertEquals("SÉRIE A 2015", title());
        RecyclerView games = list(R.id.rv_listjogos, 5);
        assertEquals("10", text(row(games, 0), R.id.jogo_match));
    }
}
