/*
 * Hosts one content frame whose fragments are swapped through replaceFragment, wrapped in a
 * toolbar with a custom title view and a navigation drawer. A drawer click goes to selectItem,
 * which either replaces the fragment or opens an external page. Every back stack change calls
 * menuTitulo, which recomputes the toolbar title, the highlighted drawer item and whether the
 * toolbar icon is a drawer toggle or a back arrow, based on the current fragment's exact class.
 * The historia flag is shared by selectItem, menuTitulo and the toolbar listener, and analytics
 * hits are sent from onCreate and the foreground callbacks.
 */
package br.com.alberel.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.alberel.R;
import br.com.alberel.fragments.CampeonatoFragment;
import br.com.alberel.fragments.ClassificacaoFragment;
import br.com.alberel.fragments.HomeFragment;
import br.com.alberel.fragments.JogosFragment;
import br.com.alberel.fragments.NoticiaFragment;
import br.com.alberel.fragments.NoticiasFragment;
import br.com.alberel.fragments.PesquisaFragment;
import br.com.alberel.fragments.SobreFragment;
import br.com.alberel.fragments.TabelasFragment;
import br.com.alberel.fragments.VideosFragment;

import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mikepenz.iconics.typeface.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/**
 * starting class of the application
 */
public class MainActivity extends AppCompatActivity  {

    /**
     * Tag given to every fragment that replaceFragment puts into the content frame.
     */
    public static final String FRAGMENTS_CODE = "APP_JEC_FRAGMENTS";
    /**
     * Reassigned to the activity's FragmentManager on each replaceFragment call, so it stays null
     * until the first screen is shown.
     */
    public static FragmentManager fm = null;
    /**
     * Both analytics fields are static and are assigned in onCreate.
     */
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    /**
     * Indexed by a fragment's MENU_ITEM_CODE in menuTitulo and selectItem, so each code used with
     * it must be a valid index into the menu_array resource.
     */
    String[] TITLES;
    private  Drawer drawer = null;
    /**
     * When true, a NoticiaFragment is treated as a page under the Sobre item rather than a news
     * detail. selectItem clears it on every drawer pick, and menuTitulo and the toolbar listener
     * read it.
     */
    public boolean historia = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //get an Analytics instance
        analytics = GoogleAnalytics.getInstance(this);

        //intervalo de reportagem em segundos
        analytics.setLocalDispatchPeriod(10);

        // The tracker must exist before the screen name and the first hit below are sent.
        tracker = analytics.newTracker("UA-XXXXXXXX-X");

        //define the name of the screen where the user navigates
        tracker.setScreenName("Home");

        //send a view hit
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // These switches are set after the manual Home hit, so they affect only hits sent from
        // here on.
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);


        // Loaded before any setTitle(TITLES[...]) call, including the one for the first screen
        // below.
        TITLES = getResources().getStringArray(R.array.menu_array);

        // Must precede every findViewById, since the toolbar, drawer container, title view and
        // image all live in this layout.
        setContentView(R.layout.activity_main);

        /* MATERIAL DESIGN LAYOUT TOOLBAR*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Keeps the toolbar drawn above the drawer, which is configured to sit below it.
        toolbar.bringToFront();
        setSupportActionBar(toolbar);
        // The custom view supplies the toolbarTitle TextView that setTitle(String) writes into.
        getSupportActionBar().setCustomView(R.layout.toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /*NAVDRAWER MENU*/
        drawer = new DrawerBuilder(this)
                .withRootView(R.id.drawer_container)
                .withToolbar(toolbar)
                .withTranslucentStatusBar(false)
                .withActionBarDrawerToggleAnimated(true)
                .withDisplayBelowToolbar(true)
                .withDisplayBelowStatusBar(false)
                        //abaixo serão adicionados os itens do menu
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("Início").withIcon(FontAwesome.Icon.faw_home),
                        new PrimaryDrawerItem().withName("Notícias").withIcon(R.drawable.noticias),
                        new PrimaryDrawerItem().withName("Tabelas").withIcon(R.drawable.tabelas),
                        new PrimaryDrawerItem().withName("Sobre").withIcon(FontAwesome.Icon.faw_info_circle),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName("Facebook Jornal").withIcon(FontAwesome.Icon.faw_facebook),
                        new PrimaryDrawerItem().withName("Twitter Jornal").withIcon(FontAwesome.Icon.faw_twitter),
                        new PrimaryDrawerItem().withName("Instagram Jornal").withIcon(FontAwesome.Icon.faw_instagram)


                )
                        //listener dos itens do menu
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem) {

                        // Returning false leaves the drawer library's default click handling in
                        // place.
                        selectItem(position);

                        return false;
                    }
                })
                        //restaura o estado do Navdrawer
                .withSavedInstance(savedInstanceState)
                .build();




        // seleciona o item especificado por seu identificador
        if (savedInstanceState == null) {
            // Passing false does not fire the click listener, so selectItem does not run here; the
            // home screen is added separately further down.
            drawer.setSelectionByIdentifier(1, false);
        }

        //Botão voltar na Toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // && binds tighter than ||, so this reads (NoticiaFragment and not historia) or
                // ClassificacaoFragment or JogosFragment or CampeonatoFragment. Those are exactly
                // the screens where menuTitulo disables the drawer indicator, so the icon acts as
                // back there and as a drawer toggle everywhere else.
                if(getFragmentManager().findFragmentById(R.id.content_frame).getClass() == NoticiaFragment.class && !historia || getFragmentManager().findFragmentById(R.id.content_frame).getClass() ==  ClassificacaoFragment.class || getFragmentManager().findFragmentById(R.id.content_frame).getClass() ==  JogosFragment.class ||getFragmentManager().findFragmentById(R.id.content_frame).getClass() == CampeonatoFragment.class ){
                    // The pop fires onBackStackChanged, which retitles the screen that is
                    // uncovered.
                    getFragmentManager().popBackStack();
                }else if(drawer.isDrawerOpen()) {
                    drawer.closeDrawer();
                }else{
                    drawer.openDrawer();
                }
            }
        });

        //monitor do BackPressed nativo
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {

                // The frame can be empty after the last entry is popped, and menuTitulo
                // dereferences its argument.
                if(getFragmentManager().findFragmentById(R.id.content_frame) != null){
                    Fragment fragmento = getFragmentManager().findFragmentById(R.id.content_frame);
                    menuTitulo(fragmento);
                }
            }
        });


        //Tela inicial
        // Only a first launch shows it; after a restore the restored back stack stays and its top
        // screen is titled again.
        if (savedInstanceState == null) {
            // As the first replaceFragment call, this makes Home the bottom back stack entry that
            // onBackPressed treats as the last screen.
            Fragment fragment = new HomeFragment();
            replaceFragment(fragment);

            //alterando titulo da toolbar via java
            setTitle(TITLES[0]);
        } else
            menuTitulo(getFragmentManager().findFragmentById(R.id.content_frame));

        /* fim menu*/

        //imagem clicavel
        ImageView imagem = (ImageView)findViewById(R.id.imageView);
        imagem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page in whatever app handles ACTION_VIEW for this URI.
                Uri uri = Uri.parse("http://jornal.example");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });




    }


    //seleciona e mantem o item do menu selecionado
    public void menuTitulo(Fragment fragmento){

        // Uses exact class comparison, so subclasses match no branch, and an unlisted fragment
        // leaves the title, selection and indicator unchanged. Detail screens turn the indicator
        // off and take their title from the "nomeCampeonato" argument; a missing key gives a null
        // string. Top-level screens keep the indicator and use TITLES[MENU_ITEM_CODE].
        if(fragmento.getClass() == CampeonatoFragment.class){

            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
            int position = CampeonatoFragment.MENU_ITEM_CODE;
            // false selects the item without firing the click listener, so refreshing the
            // highlight never re-enters selectItem.
            drawer.setSelection(position,false);
            setTitle(fragmento.getArguments().getString("nomeCampeonato"));

        }else if(fragmento.getClass() == ClassificacaoFragment.class){

            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
            int position = ClassificacaoFragment.MENU_ITEM_CODE;
            drawer.setSelection(position,false);
            setTitle(fragmento.getArguments().getString("nomeCampeonato"));

        }else if(fragmento.getClass() == VideosFragment.class){

            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            int position = VideosFragment.MENU_ITEM_CODE;
            drawer.setSelection(position,false);
            setTitle(TITLES[position]);

        }else if(fragmento.getClass() == HomeFragment.class){

            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            int position = HomeFragment.MENU_ITEM_CODE;
            drawer.setSelection(position,false);
            setTitle(TITLES[position]);

        }else if(fragmento.getClass() == SobreFragment.class){

            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            int position = SobreFragment.MENU_ITEM_CODE;
            drawer.setSelection(position,false);
            setTitle(TITLES[position]);

        }else if (fragmento.getClass() == PesquisaFragment.class){

            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            int position = PesquisaFragment.MENU_ITEM_CODE;
            drawer.setSelection(position,false);
            setTitle(TITLES[position]);

        } else if(fragmento.getClass() == JogosFragment.class){

            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
            int position = JogosFragment.MENU_ITEM_CODE;
            drawer.setSelection(position,false);
            setTitle(fragmento.getArguments().getString("nomeCampeonato"));

        }else if(fragmento.getClass() == NoticiaFragment.class){

            int position;

            // In history mode the hamburger stays, the Sobre item stays highlighted and the title
            // is fixed. Otherwise a news detail shows a back arrow and an empty title.
            if(historia) {
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                position = SobreFragment.MENU_ITEM_CODE;
                setTitle("História");
            }else{
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
                position = NoticiaFragment.MENU_ITEM_CODE;
                setTitle("");
            }

            drawer.setSelection(position,false);

        }else if(fragmento.getClass() == NoticiasFragment.class){

            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            int position = NoticiasFragment.MENU_ITEM_CODE;
            drawer.setSelection(position,false);
            setTitle(TITLES[position]);

        }else if (fragmento.getClass() == TabelasFragment.class){

            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            int position = TabelasFragment.MENU_ITEM_CODE;
            drawer.setSelection(position,false);
            setTitle(TITLES[position]);

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up/home item is handled exactly like the hardware back key.
                onBackPressed();
                res =true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

    /* Comportamento do botão voltar*/
    @Override
    public void onBackPressed()
    {
        // An open drawer is only closed; the press pops no fragment and finishes nothing.
        if (drawer != null && drawer.isDrawerOpen())
        {
            drawer.closeDrawer();
            return;
        }
        // A count of 1 means only the first screen remains, and popping it would leave an empty
        // frame, so the activity finishes instead. For example, Home then Notícias gives 2; back
        // pops to Home (1), and the next back finishes.
        if(getFragmentManager().getBackStackEntryCount() == 1){
            finish();
        }else{
            getFragmentManager().popBackStack();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /* Sentenças da Navigation Drawer */
    public void selectItem(int position) {

        Fragment fragment = null;
        Bundle args = new Bundle();

        // Cleared before the switch, so any drawer pick, including an external link or an unknown
        // position, leaves history mode.
        historia = false;

        switch (position) {
            case HomeFragment.MENU_ITEM_CODE:
                fragment = new HomeFragment();
                break;
            case NoticiasFragment.MENU_ITEM_CODE:
                fragment = new NoticiasFragment();
                break;
            case TabelasFragment.MENU_ITEM_CODE:
                fragment = new TabelasFragment();
                break;
            case SobreFragment.MENU_ITEM_CODE:
                fragment = new SobreFragment();
                break;
            // The literal positions 5 to 7 open external pages instead of a fragment. fragment
            // stays null for them, so the title, selection and back stack do not change.
            case 5:
                Uri uri = Uri.parse("https://www.facebook.com/jornalexemplo");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case 6:
                uri = Uri.parse("https://www.twitter.com/jornalexemplo");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case 7:
                uri = Uri.parse("http://instagram.com/jornalexemplo");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            default:
                // Any position without a case, such as the divider, only shows this toast.
                Toast.makeText(this, "Link não encontrado!", Toast.LENGTH_LONG).show();
        }

        if (fragment != null) {
            // The bundle is always empty here, but it gives getArguments a non-null value.
            fragment.setArguments(args);
            replaceFragment(fragment);
            // Set at once instead of waiting for the asynchronous commit's onBackStackChanged,
            // which sets the same title again later.
            setTitle(TITLES[position]);
            drawer.setSelection(position,false);

        }
    }

    //definindo o título e seu estilo via java
    public void setTitle(String title) {
        // This overloads the inherited CharSequence version, so only String arguments reach it. It
        // finds the view on each call, so it works only after the custom toolbar view is set in
        // onCreate.
        TextView toolbarTitle = (TextView)findViewById(R.id.toolbarTitle);//recurso vinculado a toolbar;
        toolbarTitle.setText(title);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Método único para substituir fragments, o mesmo remove fragmentos antigos, evitando ficar empilhados
     * @param fragment Fragment a ser instanciado
     */
    public void replaceFragment(Fragment fragment) {
        // The class name is the back stack entry name, so entries are identified per fragment
        // class, not per instance.
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = fm = getFragmentManager();
        // Flag 0 pops everything above the newest entry with this name and leaves that entry on
        // top, returning false when none exists. For example, with Home, Notícias and Tabelas
        // stacked, choosing Notícias pops Tabelas and shows the old Notícias instance; the passed
        // fragment and its arguments go unused.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.content_frame, fragment,FRAGMENTS_CODE);
            // Recording the class name here is what lets a later call to this method find and pop
            // back to this screen.
            ft.addToBackStack(backStateName);
            // The commit is asynchronous, so onBackStackChanged and menuTitulo run after this
            // method returns.
            ft.commit();
        }
    }

    //comscore
    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the exit calls in onPause and onDestroy so comScore counts time in the
        // foreground.
        comScore.onEnterForeground();
    }

    // Android Activity Lifecycle
    @Override
    public void onPause()
    {
        super.onPause();
        comScore.onExitForeground();

    }

    // Fired at the end of the activity
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // onPause has already run by this point, so this repeats the exit call made there.
        comScore.onExitForeground();
    }
}
