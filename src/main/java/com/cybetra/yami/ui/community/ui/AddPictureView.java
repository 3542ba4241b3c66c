/*
 * Shows the pictures picked for a post as a horizontal strip and keeps that list in step with the
 * publish screen. The view and its AddPictureAdapter share one Uri list. Add, remove and clear
 * change that list in place, and then the adapter is told to redraw. updateVisibility shows the
 * strip and hides the type choice when the list holds anything, and does the reverse when it is
 * empty. The adapter reports removals and add-taps back through the AdapterCallBacks methods. The
 * add-tap is passed on to the View2 callback as a storage permission request.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.community.adapter.AddPictureAdapter;
import com.cybetra.yami.ui.community.contract.DynamicPublishContract;

import java.util.ArrayList;
import java.util.List;

public class AddPictureView extends RelativeLayout implements DynamicPublishContract.AdapterCallBacks {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private Context context;
    /**
     * Must be set through setCallback before any add, remove or add-tap, because each of those
     * reads it without a null check.
     */
    private DynamicPublishContract.View2 callback;


    private AddPictureAdapter adapter;
    private List<Uri> uris;
    public AddPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view =layoutInflater.inflate(R.layout.view_add_picture, this);
        ButterKnife.bind(this, view);

        uris = new ArrayList<>();

        // The adapter gets this same list object, so every change made here is what it draws after
        // the notify call.
        adapter = new AddPictureAdapter(context, uris, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    public void addPicture(Uri uri) {
        uris.add(uri);
        adapter.notifyDataSetChanged();
        updateVisibility();
    }


    /**
     * Appends in the given order after the current pictures. A null argument makes addAll throw.
     */
    public void addPictures(ArrayList<Uri> uris){
        this.uris.addAll(uris);
        adapter.notifyDataSetChanged();
        updateVisibility();

    }

    public void setCallback(DynamicPublishContract.View2 callback){
        this.callback=callback;
    }

    @Override
    public void removePicture(int index) {
        // index must be in range for the current list. If it is not, remove throws before the
        // adapter or the callback is touched.
        uris.remove(index);
        adapter.notifyDataSetChanged();
        updateVisibility();
    }

    @Override
    public void onAddPictureClick() {
        callback.requestStoragePermission(false);
    }

    /**
     * With one or more pictures the strip shows and the type choice hides. At zero the strip goes
     * and the type choice comes back.
     */
    private void updateVisibility() {
        if (uris.size() > 0) {
            setVisibility(VISIBLE);
            callback.setTypeVisible(false);
        } else {
            setVisibility(GONE);
            callback.setTypeVisible(true);
        }
    }

    /**
     * Empties the list and hides the view. Unlike removePicture, it neither notifies the adapter
     * nor calls setTypeVisible.
     */
    public void clearPictures() {
        uris.clear();
        setVisibility(GONE);

    }

    public int getSize(){
        return uris.size();
    }

    /**
     * Returns the live list shared with the adapter, not a copy, so changes made by the caller
     * show up in the strip.
     */
    public List<Uri> getUpLoadList() {
        return uris;
    }
}
