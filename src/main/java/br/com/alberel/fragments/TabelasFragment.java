/*
 * Shows a vertical list of championship names in a RecyclerView, using a hard-coded array handed
 * to ListTabelasAdapter. onResume reports the screen to analytics through MainActivity's static
 * tracker.
 */
package br.com.alberel.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.alberel.R;
import br.com.alberel.activities.MainActivity;
import br.com.alberel.adapters.ListTabelasAdapter;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TabelasFragment extends Fragment {
    private RecyclerView recyclerView;
    public static final int MENU_ITEM_CODE=2;
    private boolean controleAtualização=true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_tabelas, container, false);
        setupCampeonatos(rootView);
        return rootView;
    }

    /**
     * Expects the view inflated from list_tabelas, since it looks up rv_list_campeonatos there. It
     * runs once per onCreateView and gives the RecyclerView a new adapter each time.
     */
    public void setupCampeonatos(View view){

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list_campeonatos);

        String[] campeonatos = popularListCampeonatos();

        // The RecyclerView needs a layout manager before it can lay out any rows;
        // LinearLayoutManager gives a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        ListTabelasAdapter adapter = new ListTabelasAdapter(campeonatos);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each string in the returned array becomes one row, and the array currently holds one name,
     * so the list shows a single entry.
     */
    private String[] popularListCampeonatos(){
        //Inserir aqui o nome dos campeonatos a ser baixado!
        String[] listCampeonatos = new String[]{"SÉRIE A 2015"};
        return listCampeonatos;
    }

    @Override
    public void onResume(){
        super.onResume();
        Tracker gaTracker= MainActivity.tracker;
        gaTracker.setScreenName("Tabelas");
        gaTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
