/*
 * Lists news items in a RecyclerView and opens a news detail when a row is tapped.
 * onBindViewHolder writes each item's id into a row text view, along with the shortened title and
 * description, the image bitmap and an entry icon. On a tap, the ViewHolder reads that id back
 * from the view and passes it as the "id" argument of a new NoticiaFragment. The fragment goes
 * into the main content frame through the FragmentManager held statically by MainActivity.
 * addListItem appends items and reports the insert.
 */
package br.com.alberel.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.alberel.R;
import br.com.alberel.activities.MainActivity;
import br.com.alberel.fragments.NoticiaFragment;
import br.com.alberel.pojo.NoticiaItemPojo;

import java.util.ArrayList;
import java.util.List;

public class ListNoticiaAdapter extends RecyclerView.Adapter<ListNoticiaAdapter.ViewHolder> {
	private List<NoticiaItemPojo> noticias = new ArrayList<>();

	public ListNoticiaAdapter(List<NoticiaItemPojo> noticias) {
		this.noticias = noticias;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		/**
		 * This view holds the news id as text. onClick reads it from here, so the id must be bound
		 * before any tap.
		 */
		public TextView id;
		public ImageView noticiaImagem;
		public TextView noticiaTitle;
		public TextView noticiaDescricao;
		public ImageView entry;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);

			id = (TextView) itemLayoutView.findViewById(R.id.noticia_id);
			noticiaImagem = (ImageView) itemLayoutView.findViewById(R.id.item_icon);
			noticiaTitle = (TextView) itemLayoutView.findViewById(R.id.item_title_main);
			noticiaDescricao = (TextView) itemLayoutView.findViewById(R.id.item_title);
			entry = (ImageView) itemLayoutView.findViewById(R.id.item_entry);

			// Clicks are wired on the image, title, description and entry icon. They all lead to
			// the same navigation.
			noticiaImagem.setOnClickListener(this);
			noticiaTitle.setOnClickListener(this);
			noticiaDescricao.setOnClickListener(this);
			entry.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			Bundle args = new Bundle();
			args.putString("id", (String) id.getText());

			Fragment fragment = new NoticiaFragment();

			fragment.setArguments(args);

			// update the main content by replacing fragments
			String backStateName = fragment.getClass().getName();

			FragmentManager manager = MainActivity.fm;

			// If the back stack already holds an entry named after NoticiaFragment's class, it is
			// popped back to, and no new fragment is added.
			boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

			// When nothing was popped, the content frame's fragment is replaced. The transaction
			// is added to the back stack under the class name, which is what the pop above later
			// finds.
			if (!fragmentPopped) { // fragment not in back stack, create it.

				FragmentTransaction ft = manager.beginTransaction();
				ft.replace(R.id.content_frame, fragment);
				ft.addToBackStack(backStateName);
				ft.commit();
			}
		}
	}

	@Override
	public ListNoticiaAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_noticias_item, null);
		ViewHolder viewHolder = new ViewHolder(itemLayoutView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		viewHolder.id.setText(String.valueOf(noticias.get(i).getId()));

		viewHolder.noticiaDescricao.setText(getDescription(noticias.get(i).getDescription()));

		viewHolder.noticiaTitle.setText(getTitle(noticias.get(i).getTitle()));

		viewHolder.noticiaImagem.setImageBitmap(noticias.get(i).getImage());

		viewHolder.entry.setImageResource(noticias.get(i).getEntry());
	}

	@Override
	public int getItemCount() {
		return noticias.size();
	}

	/**
	 * The pattern removes a leading backslash-and-w pair, and the result is then cut to 16
	 * characters plus "...". A 20-character title becomes 19 characters, and one of 16 or fewer is
	 * left as is.
	 */
	private String getTitle(String title) {
		String s = title.replaceAll("^\\\\w", "");
		return (s.length() > 16) ? s.substring(0, 16) + "..." : s;
	}

	/**
	 * Same steps as getTitle, but with a limit of 48 characters.
	 */
	private String getDescription(String description) {
		String s = description.replaceAll("^\\\\w", "");
		return (s.length() > 48) ? s.substring(0, 48) + "..." : s;
	}

	/**
	 * The item is always appended at the end. position only feeds the insert notification, so it
	 * should be the new last index.
	 */
	public void addListItem(NoticiaItemPojo noticiaItemPojo, int position) {
		noticias.add(noticiaItemPojo);
		notifyItemInserted(position);
	}
}
