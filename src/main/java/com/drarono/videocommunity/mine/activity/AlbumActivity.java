/*
 * Lets the user pick one album folder from an ImageBrowserModel that arrives in the intent under
 * the key SNS_IMAGES_IMAGEBROWSERMODEL. initData turns the model's folder map into one summary
 * entry per folder, and initView shows those entries or the empty view. initView therefore relies
 * on initData having filled list. Tapping a folder puts that folder's images into the model and
 * returns it with RESULT_OK. The title bar's right button returns RESULT_CANCELED instead.
 */
package com.drarono.videocommunity.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.mine.adapter.AlbumAdatper;
import com.drarono.videocommunity.model.ImageBrowserModel;
import com.drarono.videocommunity.model.ImageModel;
import com.drarono.videocommunity.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

    private Button rightButton;

    private ListView albumList;

    private ArrayList<ImageModel> list;

    /**
     * Maps each folder name to that folder's images, taken from the model. list holds one summary
     * per key, in HashMap iteration order, which is unspecified.
     */
    private HashMap<String, List<ImageModel>> mGroupMap;

    private ImageBrowserModel mImageBrowserModel;

    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView()
    {
        setTitle(R.layout.sns_album_activity);
        setTitleContent(getString(R.string.sns_post_album));

        albumList = (ListView)findViewById(R.id.lv_album);
        emptyView = findViewById(R.id.list_empty);
        rightButton = getTitleRightButton();
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("取消上传");
        AlbumAdatper albumAdatper = new AlbumAdatper(this);
        albumList.setAdapter(albumAdatper);
        albumList.setOnItemClickListener(this);
        // When ToolBox.isEmpty reports list as empty, the adapter is left without data and the
        // ListView falls back to emptyView.
        if (!ToolBox.isEmpty(list))
        {
            albumAdatper.setList(list);
        }
        else
        {
            albumList.setEmptyView(emptyView);
        }
    }

    @Override
    public void initData()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            mImageBrowserModel = (ImageBrowserModel)intent
                    .getSerializableExtra("SNS_IMAGES_IMAGEBROWSERMODEL");
            if (mImageBrowserModel != null)
            {
                mGroupMap = mImageBrowserModel.getAblumMap();
                // 获取到所有的本地图库数据
                if (mGroupMap != null && mGroupMap.size() > 0)
                {
                    // Only a non-null, non-empty map builds a list. Otherwise list keeps whatever
                    // value it had before.
                    list = new ArrayList<ImageModel>();
                    Iterator<Map.Entry<String, List<ImageModel>>> it = mGroupMap.entrySet().iterator();
                    Map.Entry<String, List<ImageModel>> entry;
                    while (it.hasNext())
                    {
                        // Each summary holds only the folder name, the image count and a cover
                        // path. For example, a folder with 3 images gets count 3 and its first
                        // image's URL as the cover.
                        ImageModel imageModel = new ImageModel();
                        entry = it.next();
                        String key = entry.getKey();
                        List<ImageModel> value = entry.getValue();
                        imageModel.setFolderName(key);
                        imageModel.setImageCounts(value.size());
                        // Requires every folder's list to hold at least one image, because get(0)
                        // on an empty list throws IndexOutOfBoundsException.
                        imageModel.setTopImagePath(value.get(0).getUrl());
                        list.add(imageModel);
                    }
                }
            }
        }
    }

    @Override
    public void initEvent()
    {
        // 取消上传
        rightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Ends the page with no data intent.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // Without a model there is nothing to return, so the tap does nothing.
        if (mImageBrowserModel!=null)
        {
            // position indexes list, and that entry's folder name is the key back into mGroupMap.
            // The chosen folder's images replace the model's current image set.
            mImageBrowserModel.setImages(mGroupMap.get(list.get(position).getFolderName()));
            // The intent names ShowImageActivity but is only passed to setResult. It carries the
            // updated model back to the caller and does not start that activity.
            Intent intent = new Intent(this, ShowImageActivity.class);
            intent.putExtra("SNS_IMAGES_IMAGEBROWSERMODEL",mImageBrowserModel);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
