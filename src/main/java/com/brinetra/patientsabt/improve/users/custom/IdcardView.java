/*
 * A vertical LinearLayout that inflates a card layout with a title, a name, an ID number and an
 * image, then fills them from any IModel. init reads the title from the view's XML attributes.
 * bindData writes the model's name and number into the two LabelTextViews, then either shows an
 * add icon or loads the model's photo with Glide. setClickListener tags the image with the model
 * bound at that moment, so it should run after bindData. getSwipeLayout, also reached through
 * setSwipeLayout, moves layoutContent out of its parent and into a new SwipeMenuLayout that has
 * one delete item built by creator.
 */
package com.brinetra.patientsabt.improve.users.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.label.LabelTextView;
import com.brinetra.patientsabt.custom.swipeview.SwipeMenu;
import com.brinetra.patientsabt.custom.swipeview.SwipeMenuCreator;
import com.brinetra.patientsabt.custom.swipeview.SwipeMenuItem;
import com.brinetra.patientsabt.custom.swipeview.SwipeMenuLayout;
import com.brinetra.patientsabt.custom.swipeview.SwipeMenuView;
import com.brinetra.patientsabt.utils.ScreenUtils;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;

/**
 * T is bounded by IModel, so bindData can read the name, number and photo URL without casts.
 */
public class IdcardView<T extends IdcardView.IModel> extends LinearLayout {

    /**
     * Holds the model last passed to bindData. It is public, so callers can read or replace it
     * directly. setClickListener copies the reference into the image's tag.
     */
    public T mModel;
    private TextView title;
    private LabelTextView name, idcardNum;
    private ImageView idcard;
    private SwipeMenuLayout mSwipeMenuLayout;
    private RelativeLayout layoutContent;

    /**
     * Unlike the other two constructors, this one does not call init. The child view fields stay
     * null until init is called.
     */
    public IdcardView(Context context) {
        super(context);
    }

    /**
     * After getSwipeLayout runs, this view is no longer a child of the parent it was inflated
     * into.
     */
    public RelativeLayout getLayoutContent() {
        return layoutContent;
    }

    public IdcardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdcardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's views directly to this
        // LinearLayout before the findViewById lookups below.
        LayoutInflater.from(context).inflate(R.layout.aided_person_idcard, this);
        title = (TextView) (findViewById(R.id.aided_title));
        idcard = (ImageView) (findViewById(R.id.aided_idcard));
        name = (LabelTextView) (findViewById(R.id.aided_name));
        idcardNum = (LabelTextView) (findViewById(R.id.aided_idcard_num));
        layoutContent = (RelativeLayout) (findViewById(R.id.layout_content));

        // Index 0 is the first attribute of the IdcardView styleable. getString returns null when
        // the XML does not set it.
        TypedArray tArray = getContext().obtainStyledAttributes(attrs, R.styleable.IdcardView);
        String titleString = tArray.getString(0);
        // The title string has already been read, so the TypedArray can be recycled before the
        // text is applied.
        tArray.recycle();
        title.setText(titleString);

        setOrientation(VERTICAL);
    }

    public void setIdcardNum(String text) {
        idcardNum.setValue(text);
    }

    public void setName(String text) {
        name.setValue(text);
    }

    /**
     * The tag stores whatever mModel holds now. If bindData later binds another model, the
     * listener still sees the old one until this is called again.
     */
    public void setClickListener(OnClickListener listener) {
        idcard.setTag(R.id.search_key, mModel);
        idcard.setOnClickListener(listener);

    }

    public ImageView getImageView() {
        return idcard;

    }

    /**
     * Fills each new SwipeMenu with a single delete item: a fixed background colour, a width from
     * ScreenUtils.dip2px(context, 90) and the delete icon.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25)));
            deleteItem.setWidth(ScreenUtils.dip2px(getContext(),90));
            deleteItem.setIcon(R.mipmap.ic_delete);
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Keeps the layout returned by getSwipeLayout. Each call adds another SwipeMenuLayout to this
     * view.
     */
    public void setSwipeLayout(SwipeMenuView.OnSwipeItemClickListener listener) {
        mSwipeMenuLayout = getSwipeLayout(listener);

    }

    /**
     * Accepts null. A null model clears both labels and shows the add icon.
     */
    public void bindData(T mModel ) {
        this.mModel = mModel;
        if (mModel != null) {
            setName(mModel.getName());
            setIdcardNum(mModel.getIdcardNum());
        } else {
            setName("");
            setIdcardNum("");
        }
        // Falls back to "" only for a null model. The URL is used only in the branch where the
        // model is non-null.
        String url=mModel==null?"":mModel.getIdcardPhotoURL();
        // A model with an empty or null name also gets the add icon, even if it has a photo URL.
        // For example, name "" with photo "x.jpg" shows add_item_icon.
        if (mModel == null||TextUtils.isEmpty(mModel.getName())) {
            getImageView().setImageResource(R.mipmap.add_item_icon);
        } else {
            // Loads the authorised form of the URL from UFileOptions.getAuthUrl as a
            // centre-cropped bitmap. It caches with DiskCacheStrategy.ALL and shows idcard_default
            // until the load finishes.
            Glide.with(getContext())
                    .load(UFileOptions.getAuthUrl(url))
                    .asBitmap()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.idcard_default)
                    .into(getImageView());
        }


    }
    /**
     * Builds the menu from creator and wraps it in a SwipeMenuView wired to the listener. It then
     * hands layoutContent to a new SwipeMenuLayout that is appended below the existing children.
     */
    public   SwipeMenuLayout getSwipeLayout(SwipeMenuView.OnSwipeItemClickListener listener){
        SwipeMenu swipeMenu=new SwipeMenu(getContext());
        creator.create(swipeMenu);
        SwipeMenuView mMenuView=new SwipeMenuView(swipeMenu);
        // The params are read before layoutContent is detached, so the new SwipeMenuLayout takes
        // the same size rules.
        ViewGroup.LayoutParams layoutParams=layoutContent.getLayoutParams();

        ViewGroup viewGroup=(ViewGroup)layoutContent.getParent();
        // A view can have only one parent, so layoutContent is removed from its current parent
        // first. This is skipped if it has none.
        if(viewGroup!=null){
            viewGroup.removeView(layoutContent);
        }
        mMenuView.setOnSwipeItemClickListener(listener);

        SwipeMenuLayout mSwipeMenuLayout = new SwipeMenuLayout(layoutContent, mMenuView,
                null, null);
        addView(mSwipeMenuLayout,layoutParams);
        return mSwipeMenuLayout;
    }

    /**
     * The three values bindData reads. A null or empty name makes bindData show the add icon
     * instead of loading the photo.
     */
    public interface IModel {
        String getName();

        String getIdcardNum();

        String getIdcardPhotoURL();

    }
}
