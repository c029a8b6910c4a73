/*
 * Declares only a private ViewHolder with a news layout field and string fields. Its constructor
 * just passes the row view to RecyclerView.ViewHolder.
 */
package br.com.alberel.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class NoticiaAdapter {
    private static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutNoticia;
        private String photo;
        private String photoCredit;
        private String date;
        private String title;
        private String content;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
        }
    }
}
