/*
 * Feeds Emojicon items to an AdapterView, and each cell shows the item's emoji string in one
 * TextView. getView reuses recycled cells by keeping a ViewHolder in the view's tag, so
 * findViewById runs once for each inflated cell.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.midato.flipclock.R;
import com.midato.flipclock.util.emoji.Emojicon;

import java.util.List;

public class EmojiconAdapter extends ArrayAdapter<Emojicon> {

	public EmojiconAdapter(Context context, List<Emojicon> data) {
		super(context, R.layout.emojicon_item, data);
	}

	public EmojiconAdapter(Context context, Emojicon[] data) {
		super(context, R.layout.emojicon_item, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new cell is inflated without a parent and gets a fresh holder. A recycled cell reads
		// back the holder stored in its tag.
		if(convertView == null){
			convertView = View.inflate(getContext(), R.layout.emojicon_item, null);
			holder = new ViewHolder();
			holder.icon = convertView.findViewById(R.id.emojicon_icon);	
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Emojicon emojicon = getItem(position);
		// Every call sets the text again, so a reused cell never shows an earlier item's emoji.
		holder.icon.setText(emojicon.getEmoji());
		return convertView;
	}
	
	static class ViewHolder{
		TextView icon;
    }
}
