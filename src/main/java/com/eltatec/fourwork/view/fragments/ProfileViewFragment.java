/*
 * Shows a profile built from values kept in preferences (name, phone, address and email), with
 * buttons that open the time sheet and leave list screens over it. onCreateView finds the views,
 * wires the back and button listeners, then fills the text fields. onAttach requires the host to
 * implement OnFragmentInteractionListener.
 */
package com.eltatec.fourwork.view.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ProfileViewFragment.OnFragmentInteractionListener} interface.
 */
public class ProfileViewFragment extends Fragment {


    private ImageView ivBack;
    private TextView tvProfilePic, tvTitle, tvName, tvEmail, tvPhone, tvAddress;
    private OnFragmentInteractionListener mListener;

    public ProfileViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile_view, container, false);
        initUI(view);
        setListeners(view);
        showProfileDetails();
        return view;
    }

    private void setListeners(View view) {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back builds a new TabsFragment instead of popping the back stack.
                Utils.replaceFragment(getActivity(), new TabsFragment(), false);
            }
        });

        view.findViewById(R.id.btnTimeSheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons pass true to Utils.addFragment, unlike the false the back handler
                // passes to Utils.replaceFragment.
                Utils.addFragment(getActivity(), new TimeSheetView(), true);
            }
        });

        view.findViewById(R.id.btnHolidays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.addFragment(getActivity(), new LeaveListView(), true);
            }
        });
    }

    private void initUI(View view) {
        tvProfilePic = view.findViewById(R.id.tvProfilePic);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvEmail = view.findViewById(R.id.tvEmail);
        ivBack = view.findViewById(R.id.ivBack);
        tvName = view.findViewById(R.id.tvName);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvAddress = view.findViewById(R.id.tvAddress);

        tvTitle.setText("Profile View");
    }

    /**
     * Each value is applied only when non-empty, so a missing preference leaves that view
     * unchanged. The emptiness check also guarantees that substring(0, 1) has a first character to
     * take, so "Sam" shows "S" as the profile picture text.
     */
    private void showProfileDetails(){
        String name = PreferenceUtils.getString(getContext(), "name");
        if(!TextUtils.isNullOrEmpty(name)){
            tvName.setText(name);
            tvProfilePic.setText(name.substring(0, 1));
        }

        String phone = PreferenceUtils.getString(getContext(), "phone");
        if(!TextUtils.isNullOrEmpty(phone)){
            tvPhone.setText(phone);
        }

        String address = PreferenceUtils.getString(getContext(), "address");
        if(!TextUtils.isNullOrEmpty(address)){
            tvAddress.setText(address);
        }

        String email = PreferenceUtils.getString(getContext(), "emailId");
        if(!TextUtils.isNullOrEmpty(email)){
            tvEmail.setText(email);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a
        // RuntimeException, before any view is created.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer holds a reference to the host activity.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the shared Utils.fragmentName marker whenever this view is torn down, whichever
        // screen comes next.
        Utils.fragmentName = "none";
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
