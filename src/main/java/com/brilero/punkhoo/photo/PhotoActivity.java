/*
 * A full-screen pager over the shared Bimp.drr paths, with a position label and a delete button.
 * Each page chooses its source in order: http paths go through mImageLoader, and local paths reuse
 * the bitmap already decoded at the same index in Bimp.bmp. Other local paths are decoded on the
 * spot with Bimp.revitionImageSize, and a placeholder is shown when that fails. Deleting edits
 * Bimp directly and then notifies the adapter, whose getItemPosition makes every page rebuild.
 */
package com.brilero.punkhoo.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;

import java.io.IOException;

/**
 * 查看已选图片：左右滑动浏览 Bimp 里的图片，可删除当前这张
 * <p>
 * Extra "ID" is the index in Bimp.drr to open at. A deletion takes the picture out of Bimp.drr
 * (and its bitmap out of Bimp.bmp, keeping Bimp.max equal to the number of decoded pictures), so
 * the picture grid of the screen underneath shows the change when it comes back. The viewer
 * closes when the last picture is deleted.
 */
public class PhotoActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager pager;
    private TextView mIndex;
    private PhotoPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        pager = (ViewPager) findViewById(R.id.photo_preview_pager);
        mIndex = (TextView) findViewById(R.id.photo_preview_index);
        findViewById(R.id.photo_preview_back).setOnClickListener(this);
        findViewById(R.id.photo_preview_delete).setOnClickListener(this);

        // With nothing to show, it closes before any adapter is set.
        if (Bimp.drr.isEmpty()) {
            finish();
            return;
        }
        int id = getIntent().getIntExtra("ID", 0);
        // An index outside drr falls back to the first picture.
        if (id < 0 || id >= Bimp.drr.size()) {
            id = 0;
        }
        adapter = new PhotoPagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        // updateIndex is also called directly afterwards, so the label is right whether or not
        // onPageSelected fires for the starting page.
        pager.setCurrentItem(id);
        updateIndex();
    }

    private void updateIndex() {
        // Shown 1-based: the third of five pictures reads "3/5".
        mIndex.setText((pager.getCurrentItem() + 1) + "/" + Bimp.drr.size());
    }

    private void deleteCurrent() {
        int index = pager.getCurrentItem();
        if (index < 0 || index >= Bimp.drr.size()) {
            return;
        }
        // Only the first Bimp.max paths have their bitmap in Bimp.bmp.
        if (index < Bimp.max && index < Bimp.bmp.size()) {
            Bimp.bmp.remove(index);
            // Removing a decoded bitmap moves the later ones down by one, so max drops by one and
            // still counts the decoded prefix. For example, with drr [a,b,c,d], bmp [A,B,C] and
            // max 3, deleting index 1 leaves bmp [A,C], max 2 and drr [a,c,d], with d still
            // waiting to be decoded.
            Bimp.max--;
        }
        // A path at or beyond max leaves only drr, because bmp holds no bitmap for it.
        Bimp.drr.remove(index);
        if (Bimp.drr.isEmpty()) {
            finish();
            return;
        }
        // Called after drr changes so that getCount sees the new size.
        adapter.notifyDataSetChanged();
        // Stays at the same index, which now holds the next picture, or steps back when the last
        // one was deleted. For example, deleting index 2 of 3 moves to index 1. Passing false
        // skips the scroll animation.
        pager.setCurrentItem(Math.min(index, Bimp.drr.size() - 1), false);
        updateIndex();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_preview_back) {
            finish();
        } else if (id == R.id.photo_preview_delete) {
            deleteCurrent();
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Bimp.drr.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object returned by instantiateItem is its own ImageView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = Bimp.drr.get(position);
            if (path.startsWith("http")) {
                mImageLoader.displayImage(path, imageView);
            } else if (position < Bimp.bmp.size() && Bimp.bmp.get(position) != null) {
                imageView.setImageBitmap(Bimp.bmp.get(position));
            } else {
                try {
                    // This bitmap is not stored in Bimp.bmp, so the page decodes again each time
                    // it is rebuilt.
                    Bitmap bitmap = Bimp.revitionImageSize(path);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageResource(R.drawable.ph_image);
                    }
                } catch (IOException e) {
                    imageView.setImageResource(R.drawable.ph_image);
                }
            }
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added, since it is also the page object.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a deletion, since the pictures shift.
            return POSITION_NONE;
        }
    }
}
