/*
 * Builds the about screen: a fixed list of nine developer name and email pairs shown in a ListView
 * through DesenvolvedoresAdapter, plus a label with the app's version name read from the package
 * manager. onResume reports the screen to analytics through MainActivity's static tracker.
 */
package br.com.alberel.fragments;

import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.alberel.R;
import br.com.alberel.activities.MainActivity;
import br.com.alberel.adapters.DesenvolvedoresAdapter;
import br.com.alberel.pojo.DesenvolvedoresPojo;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class SobreFragment extends Fragment {
    public static final int MENU_ITEM_CODE=3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sobre, container, false);

        // Entries appear in the list in the order they are added here, so changing the credits
        // means editing these calls.
        ArrayList<DesenvolvedoresPojo> desenvolvedores= new ArrayList<>();
        desenvolvedores.add(new DesenvolvedoresPojo("Desenvolvedor 1",
                "desenvolvedor1@mail.example"));
        desenvolvedores.add(new DesenvolvedoresPojo("Desenvolvedor 2",
                "desenvolvedor2@mail.example"));
        desenvolvedores.add(new DesenvolvedoresPojo("Desenvolvedor 3",
                "desenvolvedor3@mail.example"));
        desenvolvedores.add(new DesenvolvedoresPojo("Desenvolvedor 4 (Designer)",
                "desenvolvedor4@mail.example"));
        desenvolvedores.add(new DesenvolvedoresPojo("Desenvolvedor 5",
                "desenvolvedor5@mail.example"));
        desenvolvedores.add(new DesenvolvedoresPojo("Desenvolvedor 6",
                "desenvolvedor6@mail.example"));
        desenvolvedores.add(new DesenvolvedoresPojo("Desenvolvedor 7",
                "desenvolvedor7@mail.example"));
        desenvolvedores.add(new DesenvolvedoresPojo("Desenvolvedor 8",
                "desenvolvedor8@mail.example"));
        desenvolvedores.add(new DesenvolvedoresPojo("Desenvolvedor 9",
                "desenvolvedor9@mail.example"));

        // The adapter receives the list built above, and nothing in this class changes that list
        // afterwards.
        DesenvolvedoresAdapter adapterDev = new DesenvolvedoresAdapter(getActivity(), desenvolvedores);
        ListView listView = (ListView)rootView.findViewById(R.id.listDesenvolvedores);
        listView.setAdapter(adapterDev);

        // This literal is kept only when getPackageManager returns null. Otherwise it is replaced
        // by versionName from this app's own package info.
        String version="1.0";

        PackageManager manager = getActivity().getPackageManager();
        if (manager != null) {
            version = null;
            try {
                // Flags of 0 request only the basic package info, which already includes
                // versionName.
                PackageInfo info = manager.getPackageInfo(
                        getActivity().getPackageName(), 0);
                 version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        TextView versao =(TextView) rootView.findViewById(R.id.textoVersao);
        // The label is "Versão " followed by the version name, so a versionName of 1.2 shows as
        // "Versão 1.2".
        versao.setText("Versão " + version);

        return rootView;


    }

    @Override
    public void onResume(){
        super.onResume();
        // Same analytics call as the other screens: MainActivity's static tracker must already
        // exist, and a view named Sobre is sent on each resume.
        Tracker gaTracker= MainActivity.tracker;
        gaTracker.setScreenName("Sobre");
        gaTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


}
