/*
 * Shows a schedule of matches in a RecyclerView from an ArrayList of JogoItemPojo held by the
 * adapter. onCreateViewHolder inflates a row, and the ViewHolder looks up its views and registers
 * itself as the click listener of the text fields. onBindViewHolder fills a row from the item at
 * that position, which covers the date or a placeholder when the day is 0, the crest bitmaps, the
 * names, the score when status is 9, and a background colour for featured matches. addListItem
 * grows the shared list and reports the insert so the RecyclerView draws the new row.
 */
package br.com.alberel.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.alberel.R;
import br.com.alberel.pojo.JogoItemPojo;

import java.util.ArrayList;

public class ListJogoAdapter extends RecyclerView.Adapter<ListJogoAdapter.ViewHolder> {
	private ArrayList<JogoItemPojo> jogos;

	public ListJogoAdapter(ArrayList<JogoItemPojo> jogos) {
		this.jogos = jogos;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
		public LinearLayout layoutData;
		public LinearLayout listLayout;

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
			layoutData = (LinearLayout) itemLayoutView.findViewById(R.id.layout_data);
			listLayout = (LinearLayout) itemLayoutView.findViewById(R.id.list_layout);

			// Only the match, title and date/time text views forward clicks to this holder. The
			// crests, names and scores do not.
			match.setOnClickListener(this);
			title.setOnClickListener(this);
			weekday.setOnClickListener(this);
			day.setOnClickListener(this);
			month.setOnClickListener(this);
			hour.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {

		}
	}

	@Override
	public ListJogoAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflated against the list without attaching, so the row's root layout parameters apply.
		View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_jogos_item, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(itemLayoutView);
		return viewHolder;
	}

	/**
	 * The item is always appended to the end of the list. position is used only in the insert
	 * notification, so it must be the index the item ends up at, which is jogos.size() - 1 after
	 * the add.
	 */
	public void addListItem(JogoItemPojo jogoItemPojo, int position) {
		jogos.add(jogoItemPojo);
		notifyItemInserted(position);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		viewHolder.title.setText(jogos.get(i).getTitle());
		viewHolder.match.setText(String.valueOf(jogos.get(i).getMatch()));
		viewHolder.weekday.setText(jogos.get(i).getWeekDay());
		viewHolder.hour.setText(jogos.get(i).getHour());
		viewHolder.month.setText(jogos.get(i).getMonth());

		// Visibility is reset first because a recycled row may have been hidden by a previous item
		// whose day was 0.
		viewHolder.layoutData.setVisibility(View.VISIBLE);
		// A day of 0 marks an unscheduled date. The day text is cleared, the hour already set is
		// overwritten with "A DEFINIR", and the date layout is hidden.
		if (jogos.get(i).getDay() == 0) {
			viewHolder.day.setText("");
			viewHolder.hour.setText("A DEFINIR");
			viewHolder.layoutData.setVisibility(View.GONE);
		} else {

		// Days below 10 are zero-padded, so 5 becomes "05".
		if (jogos.get(i).getDay() < 10) {
			viewHolder.day.setText("0"+String.valueOf(jogos.get(i).getDay()));
		} else {
			viewHolder.day.setText(String.valueOf(jogos.get(i).getDay()));
		}
		}

		// Crests are bitmaps taken from the item, which differs from the resource ids used by the
		// home card adapter.
		viewHolder.homeImage.setImageBitmap(jogos.get(i).getImageHome());

		viewHolder.visitorImage.setImageBitmap(jogos.get(i).getImageVisitor());

		viewHolder.homeText.setText(jogos.get(i).getHomeName());

		viewHolder.visitorText.setText(jogos.get(i).getVisitorName());


		// Scores are filled in and shown only when status is 9. Otherwise they are hidden, and
		// both branches set visibility for recycled rows.
		if (jogos.get(i).getStatus() == 9) {
			viewHolder.homeScore.setText(String.valueOf(jogos.get(i).getHomeScore()));
			viewHolder.visitorScore.setText(String.valueOf(jogos.get(i).getVisitorScore()));

			viewHolder.homeScore.setVisibility(View.VISIBLE);
			viewHolder.visitorScore.setVisibility(View.VISIBLE);

		} else {

			viewHolder.homeScore.setVisibility(View.GONE);
			viewHolder.visitorScore.setVisibility(View.GONE);

		}

		// Both colours are opaque ARGB values, and the featured one is the darker grey. Both
		// branches set a colour so a recycled row loses a previous highlight.
		if (jogos.get(i).isFeatured()) {
			viewHolder.listLayout.setBackgroundColor(0xffd8d8d8);
		} else {
			viewHolder.listLayout.setBackgroundColor(0xffeff0ef);
		}

	}

	@Override
	public int getItemCount() {
		return jogos.size();
	}
}
