/*
 * Composite view that inflates a layout holding a rounded image, a delete button and a name label,
 * and exposes them through setters and getters. The two attribute-aware constructors read an
 * optional image drawable from XML and keep it so reset() can restore it later, while the
 * code-only constructor reads no attributes. show() and hide() toggle the delete button, and its
 * clicks go to whatever listener the caller supplies. setObj and setImageUri attach a caller
 * object and a path so the owner can tell which item a delete refers to.
 */
package com.brinetra.patientsabt.custom.deletable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetra.patientsabt.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DeletableImageView extends RelativeLayout implements View.OnClickListener {

    private RoundedImageView image;
    private ImageView del;
    private TextView name;
    private Drawable drawable;
    private String path;
    /**
     * Payload for the caller only; nothing in this view reads it.
     */
    private Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public DeletableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }


    public DeletableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DeletableImageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Used by the code-only constructor, so no styled attributes are read and drawable stays null.
     * A later reset() therefore clears the image. Clipping is turned off only on this path.
     */
    private void init(Context context) {
        setClipChildren(false);
        View view = LayoutInflater.from(context).inflate(R.layout.deletable_image_view, this);
        image = view.findViewById(R.id.src);
        del = view.findViewById(R.id.del);
        name = view.findViewById(R.id.name);

    }
    /**
     * Description: 初始化图片和删除按钮
     */
    public void init(Context context, AttributeSet attrs) {

        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, so findViewById on the returned view finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.deletable_image_view, this);
        image = view.findViewById(R.id.src);
        del = view.findViewById(R.id.del);
        name = view.findViewById(R.id.name);


        // The array must be recycled after reading. The drawable is kept for reset().
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.DeletableImageView);
        drawable = tArray.getDrawable(R.styleable.DeletableImageView_image);
        tArray.recycle();
        // Without an image attribute, the layout's own image stays in place and drawable remains
        // null.
        if (drawable != null) {
            image.setImageDrawable(drawable);
        }

    }


    public void show() {
        del.setVisibility(VISIBLE);
    }

    public void hide() {
        del.setVisibility(GONE);
    }

    /**
     * 删除按钮监听
     *
     * @param listener
     */
    public void setDeleteBtnClickListener(OnClickListener listener) {
        del.setOnClickListener(listener);
    }

    /**
     * 获取展示图片的ImageView
     *
     * @return
     */
    public ImageView getImageView() {
        return image;
    }

    public ImageView getDeleteView() {
        return del;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // Long clicks are routed to the inner image rather than this container, so the long-press
        // target is the picture itself.
        image.setOnLongClickListener(listener);
    }

    public String getPath() {
        return path;
    }

    /**
     * The raw string is stored for getPath() before it is parsed and shown.
     */
    public void setImageUri(String path) {
        this.path = path;
        image.setImageURI(Uri.parse(path));
    }

    /**
     * Unlike setImageUri, this leaves path untouched, so getPath() still returns the last URI
     * string.
     */
    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    /**
     * Setting the text also makes the label visible; hideText() hides it again.
     */
    public void setText(String hint) {
        name.setVisibility(VISIBLE);
        name.setText(hint);
    }

    public void reset() {
        // Restores the drawable read from XML at construction; when none was given, this sets null
        // and the image goes blank.
        image.setImageDrawable(drawable);
    }

    public void hideText() {
        name.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // When this view is used as a click listener, it removes itself from its parent; a
        // detached view is left as it is.
        ViewGroup viewGroup =  (ViewGroup)getParent();
        if(viewGroup != null)viewGroup.removeView(this);
    }
}
