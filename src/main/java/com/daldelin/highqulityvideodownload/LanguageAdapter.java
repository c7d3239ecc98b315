/*
 * Shows a list of Language items as rows, each with the item's name, a background chosen by
 * isCheck and a flag chosen by its code. The list sits in the languages field, which stays null
 * until it is assigned from outside, so the adapter shows no rows until then. onCreateViewHolder
 * inflates a row and the holder caches its three views. onBindViewHolder fills those views and
 * sets a LanguageClickListener built from that holder and item.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.highqulityvideodownload.model.Language;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final OnLanguageClickListener listener;
    /**
     * Null until assigned, and assigning it triggers no redraw, because the adapter has no setter
     * that calls a notify method.
     */
    public List<Language> languages;

    public LanguageAdapter(Context context, OnLanguageClickListener listener) {
        this.context = context;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows and onBindViewHolder
        // never indexes a null list.
        if (languages != null) {
            return languages.size();

        }

        return 0;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder returns a LanguageViewHolder for every
        // viewType.
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        Language item = languages.get(position);
        holder.nameText.setText(item.getName());
        // The background is set in both branches, so a recycled row never keeps the previous
        // item's selected look.
        if (item.isCheck()) {
            holder.layout.setBackground(ContextResources.DrawableLoader.getDrawable(context, R.drawable.language_sel_bg));
        } else {
            holder.layout.setBackground(ContextResources.DrawableLoader.getDrawable(context, R.drawable.language_unsel_bg));
        }
        // Codes are matched exactly and are case-sensitive, and getCode must not return null. A
        // code outside these twelve leaves flagIcon unchanged, showing whatever image it already
        // had.
        if (item.getCode().equals("en")) {
            holder.flagIcon.setImageDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.img_english));
        } else if (item.getCode().equals("zh")) {
            holder.flagIcon.setImageDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.img_china));
        } else if (item.getCode().equals("hi")) {
            holder.flagIcon.setImageDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.img_hindi));
        } else if (item.getCode().equals("es")) {
            holder.flagIcon.setImageDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.img_spain));
        } else if (item.getCode().equals("ar")) {
            holder.flagIcon.setImageDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.img_arabic));
        } else if (item.getCode().equals("ja")) {
            holder.flagIcon.setImageDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.img_japan));
        } else if (item.getCode().equals("fr")) {
            holder.flagIcon.setImageDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.img_france));
        } else if (item.getCode().equals("ru")) {
            holder.flagIcon.setImageDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.img_russia));
        } else if (item.getCode().equals("pt")) {
            holder.flagIcon.setImageDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.img_portugal));
        } else if (item.getCode().equals("ur")) {
            holder.flagIcon.setImageDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.img_pakistan));
        } else if (item.getCode().equals("de")) {
            holder.flagIcon.setImageDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.img_germany));
        } else if (item.getCode().equals("bn")) {
            holder.flagIcon.setImageDrawable(ContextResources.DrawableLoader.getDrawable(context, R.drawable.img_bangali));
        }
        // A new listener is set on every bind and replaces the one left from the row's previous
        // item, so the click is tied to the item now bound.
        holder.layout.setOnClickListener(new LanguageClickListener(holder, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.language_adaper, parent, false);
        return new LanguageViewHolder(view);
    }

    public interface OnLanguageClickListener {
        void onLanguageClick(Language lang);
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagIcon;
        public RelativeLayout layout;
        public TextView nameText;

        public LanguageViewHolder( View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.lan_name);
            // The clickable row and the flag image are found by the ids server_layout and
            // selected_server_icon in the language row layout.
            layout = (RelativeLayout) itemView.findViewById(R.id.server_layout);
            flagIcon = (ImageView) itemView.findViewById(R.id.selected_server_icon);
        }
    }
}
