/*
 * Inflates two buttons that share onClick. The games button opens JogosFragment, and any other
 * click opens ClassificacaoFragment. Each new screen gets a copy of this fragment's arguments, so
 * nomeCampeonato travels on. onResume reports a screen view named after the championship from the
 * same argument, so the fragment needs arguments before it is shown.
 */
package br.com.alberel.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.alberel.R;
import br.com.alberel.activities.MainActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * A championship's screen, named by the "nomeCampeonato" argument: it opens the championship's
 * standings or its games, handing the same argument on.
 */
public class CampeonatoFragment extends Fragment implements View.OnClickListener {
	public static final int MENU_ITEM_CODE = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.campeonato_fragment, container, false);
		rootView.findViewById(R.id.btn_classificacao).setOnClickListener(this);
		rootView.findViewById(R.id.btn_jogos).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		Fragment fragment = (v.getId() == R.id.btn_jogos) ? new JogosFragment() : new ClassificacaoFragment();
		// A new Bundle for each screen opened, so two screens never share one arguments object.
		fragment.setArguments(new Bundle(getArguments()));
		((MainActivity) getActivity()).replaceFragment(fragment);
	}

	@Override
	public void onResume() {
		super.onResume();

		Tracker tracker = MainActivity.tracker;
		tracker.setScreenName("Campeonato " + getArguments().getString("nomeCampeonato"));
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
