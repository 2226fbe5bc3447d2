// Stand-in for the RongCloud IM kit's conversation list (no IM service here): a support
// Fragment showing an empty list; it keeps the rong:// URI that says which types to list.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;

public class ConversationListFragment extends Fragment {

    private Uri mUri;

    public ConversationListFragment() {
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                new ArrayList<UIConversation>()));
        return list;
    }
}
