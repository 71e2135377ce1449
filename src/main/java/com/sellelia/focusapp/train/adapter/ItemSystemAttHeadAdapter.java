/*
 * Base RecyclerView adapter for a list of SectionDTO rows, with an optional single header row at
 * adapter position 0. Subclasses fill rows through convertHeader and convertBody. The adapter
 * handles view types, inflates the header or body layout, and shifts adapter positions by
 * mHeaderCount to reach body indexes. RecycleHolder caches child views by id and offers chained
 * setters. addDatas replaces the body list and appendDatas extends it.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.train.bean.TrainSystemBean;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemSystemAttHeadAdapter extends RecyclerView.Adapter<ItemSystemAttHeadAdapter.RecycleHolder> {

    public static final int ITEM_TYPE_HEADER= 0;
    public static final int ITEM_TYPE_CONTENT= 1;
    private Context mContext;
    private LayoutInflater mInflater;
    public List<TrainSystemBean.DataDTO.SectionDTO> mBodyDatas;//数据
    /**
     * Either 0 or 1, so at most one header row exists. Position calculations subtract it to map
     * adapter positions to body indexes.
     */
    private int mHeaderCount;
    private int mHeaderLayoutId;//头布局
    private int mBodyLayoutId;//内容布局
    public OnItemClickListener onItemClickListener;


    public ItemSystemAttHeadAdapter(Context context, List<TrainSystemBean.DataDTO.SectionDTO> bodyData, int bodyLayoutId) {
        // Passing a header layout id of 0 means there is no header.
        this(context, bodyData, bodyLayoutId, 0);
    }
    /**
     * @param bodyLayoutId  内容布局id
     * @param headerLayouId 头布局id
     */
    public ItemSystemAttHeadAdapter(Context context, List<TrainSystemBean.DataDTO.SectionDTO> bodyData, int bodyLayoutId, int headerLayouId) {
        this.mContext = context;
        this.mBodyDatas = bodyData;
        this.mBodyLayoutId = bodyLayoutId;
        this.mHeaderLayoutId = headerLayouId;
        mInflater = LayoutInflater.from(mContext);
        if(headerLayouId == 0){
            mHeaderCount = 0;
        }else{
            mHeaderCount = 1;
        }
    }


    @Override
    public RecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns these two types, so the header layout is inflated only when
        // a header exists.
        if(viewType==ITEM_TYPE_HEADER){
            return new RecycleHolder(mInflater.inflate(mHeaderLayoutId, parent, false));
        }else if(viewType==ITEM_TYPE_CONTENT){
            return new RecycleHolder(mInflater.inflate(mBodyLayoutId, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecycleHolder holder, int position) {
       // The header is bound with a null item. Body rows are shifted by the header: with a header,
       // adapter position 3 binds mBodyDatas.get(2).
       if(isHeaderView(position)){
           convertHeader(holder,null,position);
       }else{
           convertBody(holder, mBodyDatas.get(position-mHeaderCount),position);
           // The click handler is attached during binding, so a listener set after rows are bound
           // takes effect only when those rows are rebound. Header rows get no handler.
           if(onItemClickListener!=null){
               holder.itemView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // getLayoutPosition is read at click time, so the index follows the row's
                       // current place. Subtracting mHeaderCount turns it into a body index, for
                       // example 0 for the first body row.
                       onItemClickListener.OnItemClickListener(holder.itemView,holder.getLayoutPosition()-mHeaderCount);
                   }
               });
           }
       }
    }

    @Override
    public int getItemCount(){
        // Counts the header as one extra row on top of the body list.
        return mBodyDatas.size()+mHeaderCount;
    }

    @Override
    public int getItemViewType(int position){
        if(mHeaderCount != 0 && position < mHeaderCount){
            //第一行头部view
            return ITEM_TYPE_HEADER;
        }else{
            return ITEM_TYPE_CONTENT;
        }
    }

  public boolean isHeaderView(int position){
      //判断是否是头部布局
      return mHeaderCount !=0 && position <mHeaderCount;
  }



    public class RecycleHolder extends RecyclerView.ViewHolder{
        private SparseArray<View> mViews= new SparseArray<>();
        public TrainItemTitleAdapter trainItemTitleAdapter;
        public TrainItemAdapter trainAdapter;
        public RecycleHolder(View itemView) {
            super(itemView);
            // When a header layout is set, every holder, header and body alike, gets its own pair
            // of nested adapters. Without a header, both fields stay null.
            if(mHeaderCount==1){
                     trainItemTitleAdapter = new TrainItemTitleAdapter(mContext);
                     trainAdapter=new TrainItemAdapter(mContext);

            }
        }

        //获取内部item里的childview
        public <T extends View> T findViewById(int id){
           // Each id is looked up once and cached. A missing id is searched again on each call,
           // because a cached null reads back as absent.
           View childView=mViews.get(id);
           if(childView==null){
               childView=itemView.findViewById(id);
               mViews.put(id,childView);
           }
           // The cast is unchecked, so asking for the wrong view type fails with
           // ClassCastException where the caller assigns the result.
           return (T) childView;
    }
    /*设置text*/
        public RecycleHolder setText(int viewId, String text) {
            TextView tv = findViewById(viewId);
            tv.setText(text);
            return this;
        }

        public RecycleHolder setText(int viewId, int strId) {
            TextView tv = findViewById(viewId);
            // This overload treats the int as a string resource id, not as a number to display.
            tv.setText(strId);
            return this;
        }
        /*设置ImageView*/
        public RecycleHolder setImageResource(int viewId, int resId) {
            ImageView imageView = findViewById(viewId);
            imageView.setImageResource(resId);
            return this;
        }
        /*设置imageView*/
        public  RecycleHolder setImageBitmap(int viewId, Bitmap bitmap) {
            ImageView imageView = findViewById(viewId);
            imageView.setImageBitmap(bitmap);
            return this;
        }
    }

    //**-----------设置自定义点击事件-----------*/
    public interface OnItemClickListener{
        /**
         * position is a body index, with the header already subtracted.
         */
        void OnItemClickListener(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }


//--------------------供外部使用的方法------------------*/

    public abstract void convertHeader(RecycleHolder holder, TrainSystemBean.DataDTO.SectionDTO o, int position);

 //绑定内容
    public abstract void convertBody(RecycleHolder holder,TrainSystemBean.DataDTO.SectionDTO o,int position);

 //获取List集合
    public List<TrainSystemBean.DataDTO.SectionDTO> getmBodyDatas(){
        // Returns the adapter's own list, not a copy.
        return this.mBodyDatas;
}
  //设置新的集合
  public void addDatas(List<TrainSystemBean.DataDTO.SectionDTO> datas){
        // The list is cleared in place, so anyone holding the list from getmBodyDatas sees the
        // change. The argument is copied first, so passing that same list keeps its items.
        if(mBodyDatas==null){
            mBodyDatas = new ArrayList<TrainSystemBean.DataDTO.SectionDTO>();
        }
        //------先清空原来集合---------*
      if(datas!=null){
          datas = new ArrayList<TrainSystemBean.DataDTO.SectionDTO>(datas);
      }
      mBodyDatas.clear();
      // A null argument leaves the body list empty and returns before notifyDataSetChanged.
      if(datas==null){
          return;
      }
      //-----添加集合数据----*
      mBodyDatas.addAll(datas);
      notifyDataSetChanged();
     }


 /**
  * 追加数据*/

   public void appendDatas(List<TrainSystemBean.DataDTO.SectionDTO> datas){
        // A null list is ignored. Otherwise its items are added after the current ones, and every
        // row is refreshed.
        if(datas==null){
            return;
        }
        if(mBodyDatas==null){
            mBodyDatas=new ArrayList<>();
        }
        mBodyDatas.addAll(datas);
       notifyDataSetChanged();
   }

   /**
    * 获取内容长度
    * */
   public  int getContentItemCount(){
        // Counts body rows only, so it is one less than getItemCount when a header exists.
        return mBodyDatas.size();
   }

 }
