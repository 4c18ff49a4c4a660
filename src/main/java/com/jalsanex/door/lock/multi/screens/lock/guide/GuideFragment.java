package com.jalsanex.door.lock.multi.screens.lock.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.door.lock.christmas.live.multi.screens.R;

/**
 * One page of the user guide. Its text key and image come from the arguments bundle.
 */
public class GuideFragment extends Fragment {

    private ImageView nextButton;

    /**
     * str also serves as the page id, and "f4" marks the last page. i is the drawable resource
     * shown as the image background.
     */
    public static GuideFragment newInstance(String str, int i) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", str);
        bundle.putInt("img", i);
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View inflate = layoutInflater.inflate(R.layout.fragment_user_guid, viewGroup, false);
        // The arguments must hold "text". A null value would throw on the equals check below.
        String string = getArguments().getString("text");
        ((ImageView) inflate.findViewById(R.id.guid_image)).setBackgroundResource(getArguments().getInt("img"));

        ImageView imageView = (ImageView) inflate.findViewById(R.id.guid_image);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.btn_cross);
        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.btn_tick);
        nextButton = (ImageView) inflate.findViewById(R.id.btn_next);


        // The last guide page shows a tick instead of a cross
        if (string.equals("f4")) {
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.VISIBLE);
        }else {
            imageView3.setVisibility(View.GONE);
            imageView2.setVisibility(View.VISIBLE);
        }

        // Both the cross and the tick end the host activity.
        imageView2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        return inflate;
    }

}
