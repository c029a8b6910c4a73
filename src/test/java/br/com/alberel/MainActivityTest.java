package br.com.alberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Gallery;

import br.com.alberel.fragments.HomeFragment;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsHomeTitledInicio() throws Exception {
        start();
        assertEquals("Início", title());
        assertTrue(top() instanceof HomeFragment);
        Gallery strip = (Gallery) top().getView().findViewById(R.id.galeria_jogos);
        waitFor(() -> strip.getAdapter() != null);
        assertEquals(3, strip.getAdapter().getCount());
        assertEquals(1, strip.getSelectedItemPosition());
    }
}
