/*
 * Shows match cards in a list view through an ArrayAdapter of JogoItemPojo. getView inflates a
 * card only when no recycled view is given, and it caches the child views in a holder stored as
 * the view's tag. Each call then rewrites every field for the item at that position: title, match
 * number, a date with zero-padded day, time, crests, abbreviations, previous/next arrows chosen by
 * position, and either the score or no score depending on the match status. Each visual state is
 * set in every branch, because a recycled card would otherwise keep values from the item it showed
 * before.
 */
package br.com.alberel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.alberel.R;
import br.com.alberel.pojo.JogoItemPojo;

import java.util.ArrayList;

public class JogoHomeAdapter extends ArrayAdapter<JogoItemPojo> {

	public JogoHomeAdapter(Context context, ArrayList<JogoItemPojo> jogos) {
		super(context, R.layout.home_jogos_item, jogos);
	}

	/**
	 * It extends RecyclerView.ViewHolder only so its constructor can look up the child views. Here
	 * it lives as the tag of a recycled list view.
	 */
	private static class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * This field is not set in the constructor. getView assigns it once, right after inflating
		 * the card.
		 */
		LinearLayout layoutJogoItem;
		public TextView match;
		public TextView title;
		public TextView weekday;
		public TextView day;
		public TextView month;
		public TextView hour;
		public ImageView homeImage;
		public ImageView visitorImage;
		public TextView homeText;
		public TextView visitorText;
		public TextView homeScore;
		public TextView visitorScore;
		public TextView descGame;
		public ImageView flechaAnterior;
		public ImageView flechaProximo;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);

			match = (TextView) itemLayoutView.findViewById(R.id.jogo_match);
			title = (TextView) itemLayoutView.findViewById(R.id.jogo_title);
			weekday = (TextView) itemLayoutView.findViewById(R.id.jogo_weekday);
			day = (TextView) itemLayoutView.findViewById(R.id.jogo_day);
			month = (TextView) itemLayoutView.findViewById(R.id.jogo_month);
			hour = (TextView) itemLayoutView.findViewById(R.id.jogo_hour);
			homeImage = (ImageView) itemLayoutView.findViewById(R.id.jogo_home);
			visitorImage = (ImageView) itemLayoutView.findViewById(R.id.jogo_visitor);
			homeText = (TextView) itemLayoutView.findViewById(R.id.siglatime_1);
			visitorText = (TextView) itemLayoutView.findViewById(R.id.siglatime_2);
			homeScore = (TextView) itemLayoutView.findViewById(R.id.placar_casa);
			visitorScore = (TextView) itemLayoutView.findViewById(R.id.placar_visitante);
			descGame = (TextView) itemLayoutView.findViewById(R.id.desc_jogo);
			flechaAnterior = (ImageView) itemLayoutView.findViewById(R.id.anterior);
			flechaProximo = (ImageView) itemLayoutView.findViewById(R.id.proximo);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		JogoItemPojo jogo = getItem(position);
		// Check if an existing view is being reused, otherwise inflate the view
		ViewHolder viewHolder; // view lookup cache stored in tag

		// A null convertView means there is no card to reuse. A new one is inflated, its holder is
		// built, and the click listener is attached only here, so a recycled view keeps the
		// listener from its inflation.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.home_jogos_item, parent, false);
			viewHolder = new JogoHomeAdapter.ViewHolder(convertView);

			viewHolder.layoutJogoItem = (LinearLayout) convertView.findViewById(R.id.layoutJogoItem);

			viewHolder.layoutJogoItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			convertView.setTag(viewHolder);
		} else {
			// A reused view always carries the holder set when it was inflated, so the lookups are
			// skipped.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(jogo.getTitle());
		viewHolder.match.setText(String.valueOf(jogo.getMatch()));
		viewHolder.weekday.setText(jogo.getWeekDay());
		// Days below 10 are padded to two digits, so 7 becomes "07" and 12 stays "12".
		if (jogo.getDay() < 10) {
			viewHolder.day.setText("0"+String.valueOf(jogo.getDay()));
		} else {
			viewHolder.day.setText(String.valueOf(jogo.getDay()));
		}
		viewHolder.month.setText(jogo.getMonth());

		viewHolder.hour.setText(jogo.getHour());

		viewHolder.homeImage.setImageResource(jogo.getHomeShield());

		viewHolder.visitorImage.setImageResource(jogo.getVisitorShield());

		viewHolder.homeText.setText(jogo.getHomeName());

		viewHolder.visitorText.setText(jogo.getVisitorName());

		// Position 0 shows only the next arrow, position 1 shows both, and every later position
		// shows only the previous arrow. Calling setImageResource(0) clears the image, and both
		// arrows are set in each branch so a recycled card shows no stale arrow.
		if(position == 0) {
			viewHolder.flechaProximo.setImageResource(R.drawable.flecha_proximo);
			viewHolder.flechaAnterior.setImageResource(0);
		} else if (position == 1)  {
			viewHolder.flechaAnterior.setImageResource(R.drawable.flecha_anterior);
			viewHolder.flechaProximo.setImageResource(R.drawable.flecha_proximo);
		} else {
			viewHolder.flechaAnterior.setImageResource(R.drawable.flecha_anterior);
			viewHolder.flechaProximo.setImageResource(0);
		}

		// When status is 9, the scores are filled in and shown with one description string. Any
		// other status shows the other description and hides both score views. Visibility is set
		// both ways because the card may be recycled.
		if (jogo.getStatus() == 9) {
			viewHolder.descGame.setText(R.string.jogo_conc);
			viewHolder.homeScore.setText(String.valueOf(jogo.getHomeScore()));
			viewHolder.visitorScore.setText(String.valueOf(jogo.getVisitorScore()));
			viewHolder.homeScore.setVisibility(View.VISIBLE);
			viewHolder.visitorScore.setVisibility(View.VISIBLE);
		} else {
			viewHolder.descGame.setText(R.string.prox_jogo);
			viewHolder.homeScore.setVisibility(View.GONE);
			viewHolder.visitorScore.setVisibility(View.GONE);
		}

		// Return the completed view to render on screen
		return convertView;
	}
}
