/*
 * Fills a ListView with video entries through a BaseAdapter that holds the list and the fragment
 * it came from. getView inflates a row only when none is recycled, and it stores each child view
 * as a tag keyed by that child's own id so later calls skip the lookups. It then writes the
 * picture, a shortened title, the duration, the date and a shortened description rendered as HTML.
 * A tap on the row uses the fragment's activity to start a view intent for the video URL, typed as
 * video/mp4.
 */
package br.com.alberel.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.alberel.R;
import br.com.alberel.fragments.VideosFragment;
import br.com.alberel.pojo.VideoItemPojo;

import java.util.ArrayList;
import java.util.List;

public class ListVideoAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;

	private List<VideoItemPojo> videos = new ArrayList<>();
	private final VideosFragment fragment;

	public ListVideoAdapter(Context context, VideosFragment fragment, List<VideoItemPojo> videos) {
		mInflater = LayoutInflater.from(context);
		this.fragment = fragment;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public VideoItemPojo getItem(int i) {
		return videos.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		View v = view;
		if (v == null) {
			v = mInflater.inflate(R.layout.list_videos_item, viewGroup, false);
			// The tags use the child ids as keys, so the getTag calls below find each child
			// without searching the row again.
			v.setTag(R.id.picture, v.findViewById(R.id.picture));
			v.setTag(R.id.title, v.findViewById(R.id.title));
			v.setTag(R.id.duration, v.findViewById(R.id.duration));
			v.setTag(R.id.date, v.findViewById(R.id.date));
			v.setTag(R.id.description, v.findViewById(R.id.description));
		}

		ImageView picture = (ImageView) v.getTag(R.id.picture);
		TextView title = (TextView) v.getTag(R.id.title);
		TextView duration = (TextView) v.getTag(R.id.duration);
		TextView date = (TextView) v.getTag(R.id.date);
		TextView description = (TextView) v.getTag(R.id.description);

		final VideoItemPojo video = getItem(i);

		picture.setImageBitmap(video.getImage());
		title.setText(getTitle(video.getTitle()));
		duration.setText(video.getDuration());
		date.setText(video.getDate());
		// The description is cut to 48 characters before it is parsed as HTML, so any markup
		// counts toward the limit.
		description.setText(Html.fromHtml(getDescription(video.getDescription())));

		// A new listener is set on every bind and replaces the one on a recycled row. This way
		// each tap opens the video captured for this position.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentVideo = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(video.getUrlVideo()));
				// setDataAndType replaces the data given to the constructor and adds the MIME
				// type, which can change which apps accept the intent.
				intentVideo.setDataAndType(Uri.parse(video.getUrlVideo()), "video/mp4");
				fragment.getActivity().startActivity(intentVideo);
			}
		});
		return v;
	}

	/**
	 * A leading backslash-and-w pair is removed, and the title is cut to 30 characters plus "...".
	 * A 35-character title becomes 33 characters.
	 */
	private String getTitle(String title) {
		String s = title.replaceAll("^\\\\w", "");
		return (s.length() > 30) ? s.substring(0, 30) + "..." : s;
	}

	private String getDescription(String description) {
		String s = description.replaceAll("^\\\\w", "");
		return (s.length() > 48) ? s.substring(0, 48) + "..." : s;
	}

}
