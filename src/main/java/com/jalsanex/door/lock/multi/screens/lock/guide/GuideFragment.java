/*
 * One page of the user guide. newInstance stores a page id and an image resource in the fragment
 * arguments; onCreateView reads them back, shows the image as a background, and shows either a
 * tick (on page "f4") or a cross. Both buttons finish the hosting activity.
 */
package com.jalsanex.door.lock.multi.screens.lock.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.door.lock.christmas.live.multi.screens.R;

public class GuideFragment extends Fragment {

    private ImageView nextButton;

    /**
     * pageId is stored as the "text" argument, and "f4" marks the last page. imageRes is the
     * drawable resource shown as the image background.
     */
    public static GuideFragment newInstance(String pageId, int imageRes) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", pageId);
        bundle.putInt("img", imageRes);
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = layoutInflater.inflate(R.layout.fragment_user_guid, viewGroup, false);
        // Relies on the arguments set by newInstance: getArguments() is null for a fragment given
        // none, and a missing "text" makes the equals call below throw NullPointerException.
        String pageId = getArguments().getString("text");
        ((ImageView) rootView.findViewById(R.id.guid_image)).setBackgroundResource(getArguments().getInt("img"));

        ImageView crossButton = (ImageView) rootView.findViewById(R.id.btn_cross);
        ImageView tickButton = (ImageView) rootView.findViewById(R.id.btn_tick);
        nextButton = (ImageView) rootView.findViewById(R.id.btn_next);


        // The last guide page shows a tick instead of a cross
        if (pageId.equals("f4")) {
            crossButton.setVisibility(View.GONE);
            tickButton.setVisibility(View.VISIBLE);
        }else {
            tickButton.setVisibility(View.GONE);
            crossButton.setVisibility(View.VISIBLE);
        }

        // Cross and tick both just finish the activity; only which one is visible differs by page.
        crossButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        tickButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        return rootView;
    }

}
