/*
 * Builds the main menu screen. It shows the account ID held by the hosting MainActivity and sends
 * each of the six buttons to a navigation or logout call on that activity. onCreateView must run
 * before any click, because it sets the shared activity field that onClick relies on.
 */
package com.BELDEREX.piktocod.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BELDEREX.piktocod.MainActivity;
import com.BELDEREX.piktocod.R;

/**
 * Фрагмент главного меню. Фрагмент цетральный, поетому с него подгружаются дочерние фрагменты.
 */
public class MainFragment extends BaseFragment
{
    final String TAG = MainFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // Set before the ID text below, which reads account.yourID through this field; onClick
        // calls the activity through it too, so it must be assigned here.
        activity = (MainActivity) getActivity();

        // отображение ID пользователя
        TextView userid = view.findViewById(R.id.FMainID);
        userid.setText(getString(R.string.ID_number) + activity.account.yourID);

        // подключение у вью слушателей действий
        view.findViewById(R.id.FMainScaningQR).setOnClickListener(this);
        view.findViewById(R.id.FMainAccountInfo).setOnClickListener(this);
        view.findViewById(R.id.FMainCatalog).setOnClickListener(this);
        view.findViewById(R.id.FMainInstruction).setOnClickListener(this);
        view.findViewById(R.id.FMainExit).setOnClickListener(this);
        view.findViewById(R.id.FMainScaningQRGallery).setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        // BaseFragment's own click handling runs first; then the view ID picks exactly one
        // MainActivity call.
        super.onClick(v);
        switch (v.getId()) 
        {
            case R.id.FMainScaningQRGallery:
                activity.showScan(false, null, 0);
                break;

            case R.id.FMainScaningQR:
                activity.showScan(true, null, 0);
                break;

            case R.id.FMainAccountInfo:
                activity.showAccountInfoFragment();
                break;

            case R.id.FMainCatalog:
                activity.showCatalog();
                break;

            case R.id.FMainInstruction:
                activity.showAccountInfoFragment();
                break;

            // Logs out first and only then replaces this screen with the first fragment.
            case R.id.FMainExit:
                activity.logOutPictocod();
                activity.showFirstFragment();
                break;
        }
    }
}
