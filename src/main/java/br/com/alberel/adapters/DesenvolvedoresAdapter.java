package br.com.alberel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.alberel.R;
import br.com.alberel.pojo.DesenvolvedoresPojo;

import java.util.ArrayList;

/**
 * Adapts developer entries into a list with a name and an email per row.
 */
public class DesenvolvedoresAdapter extends ArrayAdapter<DesenvolvedoresPojo> {
	
	public DesenvolvedoresAdapter(Context context, ArrayList<DesenvolvedoresPojo> desenvolvedores) {
	   super(context, R.layout.desenvolvedores_list, desenvolvedores);
    }

	private static class ViewHolder {
      TextView nome;
      TextView email;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		DesenvolvedoresPojo desenvolvedores = getItem(position);
		// Check if an existing view is being reused, otherwise inflate the view
		ViewHolder viewHolder; // view lookup cache stored in tag

		// The holder is stored as the view's tag on first inflation so a recycled view can hand it
		// back.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.desenvolvedores_list, parent, false);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The two views are looked up again on every call, reused view or not, so the tag saves no
		// lookups.
		viewHolder.nome = (TextView) convertView.findViewById(R.id.textoNome);
		viewHolder.email = (TextView) convertView.findViewById(R.id.textoEmail);
		// A null item from getItem would throw here.
		viewHolder.nome.setText(desenvolvedores.getNome());
		viewHolder.email.setText(desenvolvedores.getEmail());
		// Return the completed view to render on screen
		return convertView;
	}
}
