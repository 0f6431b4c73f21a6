package com.velroria.sxsmk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velroria.sxsmk.R;

/**
 *
 * 自定义下拉框
 */
public class CustomeEdittext  extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
        /**
         * Text field with a drop-down list shown in a PopupWindow below it. Choosing an item
         * copies its toString() into the field.
         */
        private EditText edit_query;
        private ListView listView;
        private ImageView image_btn;
        private PopupWindow popWindow;
        private Context context;
        /**
         * Only the AttributeSet constructor inflates the children and builds the popup. With the
         * other constructors, edit_query, image_btn and listView stay null.
         */
        public CustomeEdittext(Context context) {
                super(context);
                this.context=context;
            }

        public CustomeEdittext(Context context, AttributeSet attrs) {
                super(context, attrs);
                this.context=context;
                LayoutInflater.from(context).inflate(R.layout.edit_custome,this);
                edit_query=(EditText)findViewById(R.id.edit_query);
                image_btn=(ImageView)findViewById(R.id.image_btn);
                initPopWindow(this);
            }

        public CustomeEdittext(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
            }

        /**
         * Called from layout when this view should
         * assign a size and position to each of its children.
         * <p>
         * <p>Derived classes with children should override
         * this method and call layout on each of
         * their children.
         *
         * @param changed This is a new size or position for this view
         * @param left    Left position, relative to parent
         * @param top     Top position, relative to parent
         * @param right   Right position, relative to parent
         * @param bottom  Bottom position, relative to parent
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
            }

        /**
         * Finalize inflating a view from XML.  This is called as the last phase
         * of inflation, after all child views have been added.
         * <p>
         * <p>Even if the subclass overrides onFinishInflate, they should always be
         * sure to call the super method, so that we get called.
         */
        @Override
        protected void onFinishInflate() {
                // Listeners are attached here because image_btn and listView already exist once
                // the AttributeSet constructor has run.
                super.onFinishInflate();
                image_btn.setOnClickListener(this);
                listView.setOnItemClickListener(this);
            }

        /**
         * A null watcher is ignored. Each call adds another watcher and none are removed.
         */
        public void setEditChange(TextWatcher textWatcher){
            if(textWatcher!=null){
                    edit_query.addTextChangedListener(textWatcher);
                }
        }

        public void setAdapter(BaseAdapter adapter){
                     listView.setAdapter(adapter);
            }

        private void initPopWindow(View view){
                // Inflated without a parent, so the root's layout params are dropped and the popup
                // sizes itself to its content.
                View layout = LayoutInflater.from(context).inflate(R.layout.item_custome_text,null ,false);
                listView =  layout.findViewById(R.id.list_custome);
                popWindow = new PopupWindow(layout,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                popWindow.setTouchable(true);
                // Returning false passes every touch on to the popup's own views.
                popWindow.setTouchInterceptor(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                    });
                // ColorDrawable(0) is fully transparent, so the list draws without a frame.
                popWindow.setBackgroundDrawable(new ColorDrawable(0));

            }

        public void showPop(){

                // Shown 5 px below this view, aligned to its left edge.
                popWindow.showAsDropDown(this,0,5);
            }
        @Override
        public void onClick(View v) {
                if(v.getId()==R.id.image_btn){
                        // Dismissing and then showing again moves the popup back under the view,
                        // so tapping the button while the list is open reopens it rather than
                        // closing it.
                        if(popWindow.isShowing()){
                                popWindow.dismiss();
                            }
                        popWindow.showAsDropDown(this,0,5);
                    }

            }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter items must give their display text from toString(). setText also fires
                // any watchers added through setEditChange.
                edit_query.setText(listView.getAdapter().getItem(position).toString());
                popWindow.dismiss();
            }
    }
