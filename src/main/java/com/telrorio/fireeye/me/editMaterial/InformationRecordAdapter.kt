/*
 * Feeds a RecyclerView with information records in seven layouts. getItemViewType reports each
 * record's showType ordinal as the view type. onCreateViewHolder maps that number back through
 * InformationRecordShowType.fromInt to inflate the matching layout and holder. onBindViewHolder
 * then casts the holder to the class chosen for the same showType before binding. Rows are read
 * only from mList, which is empty until notifyData fills it. A video helper and its builder can be
 * handed in through setVideoHelper, and a CompositeDisposable is cleared when the adapter leaves
 * its RecyclerView.
 */
package com.telrorio.fireeye.me.editMaterial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper
import com.telrorio.fireeye.R
import com.telrorio.fireeye.homepage.informationRecord.ViewHolderMediaNoImage
import com.telrorio.fireeye.homepage.informationRecord.ViewHolderMediaOneImage
import com.telrorio.fireeye.homepage.informationRecord.ViewHolderMediaThreeImage
import com.telrorio.fireeye.homepage.informationRecord.ViewHolderMediaTwoImage
import com.telrorio.fireeye.homepage.informationRecord.ViewHolderOneBigImage
import com.telrorio.fireeye.homepage.informationRecord.ViewHolderOneSmallImage
import com.telrorio.fireeye.homepage.informationRecord.ViewHolderThreeImage
import com.telrorio.viewmodels.homepage.InformationRecordShow
import com.telrorio.viewmodels.homepage.InformationRecordShowType

import io.reactivex.disposables.CompositeDisposable

class InformationRecordAdapter(val context: Context, private val list: ArrayList<InformationRecordShow>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val subscriptions: CompositeDisposable = CompositeDisposable()
    private var mContext: Context = context
    /**
     * Backing list for every row count, view type and bind; it starts empty and is filled only by
     * notifyData.
     */
    private var mList:ArrayList<InformationRecordShow> = ArrayList<InformationRecordShow>()

    /**
     * This and the builder below stay null until setVideoHelper is called.
     */
    private var smallVideoHelper: GSYVideoHelper? = null
    private var gsySmallVideoHelperBuilder: GSYVideoHelper.GSYVideoHelperBuilder? = null

    /**
     * Replaces the rows by clearing mList and calling notifyDataSetChanged, so the old rows are
     * dropped, then adding records' elements and announcing them with notifyItemRangeInserted. For
     * example, 5 records give an insert of 5 items starting at 0, and an empty records list leaves
     * the adapter with no rows.
     */
    fun notifyData(records : ArrayList<InformationRecordShow>){
        mList.clear()
        notifyDataSetChanged()
        mList.addAll(records)
        notifyItemRangeInserted(0, mList.size)
    }

    /**
     * viewType is the ordinal that getItemViewType returned. Each branch inflates with
     * attachToRoot set to false, so the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = context

        return when (InformationRecordShowType.fromInt(viewType)) {
            InformationRecordShowType.officialOneSmallImage -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lol_one_small_image_item, parent, false)
                ViewHolderOneSmallImage(mContext, view)
            }
            InformationRecordShowType.officialOneBigImage -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lol_one_big_image_item, parent, false)
                ViewHolderOneBigImage(mContext, view)
            }
            InformationRecordShowType.officialThreeImage -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lol_three_small_image_item, parent, false)
                ViewHolderThreeImage(mContext, view)
            }
            InformationRecordShowType.mediaNoImage -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lol_media_no_image_item, parent, false)
                ViewHolderMediaNoImage(mContext, view)
            }
            InformationRecordShowType.mediaOneImage -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lol_media_one_image_item, parent, false)
                ViewHolderMediaOneImage(mContext, view)
            }
            InformationRecordShowType.mediaTwoImage -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lol_media_two_image_item, parent, false)
                ViewHolderMediaTwoImage(mContext, view)
            }
            InformationRecordShowType.mediaThreeImage -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lol_media_three_image_item, parent, false)
                ViewHolderMediaThreeImage(mContext, view)
            }
            // fromInt yields null for a number it cannot map, and that ends in a
            // NullPointerException instead of a holder.
            null -> throw NullPointerException()
        }
    }

    /**
     * The cast relies on getItemViewType having reported this same showType for the position, so
     * the holder came from the matching branch in onCreateViewHolder. A holder of another class
     * would raise ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val informationRecordShow = mList[position]
        when (informationRecordShow.showType) {
            InformationRecordShowType.officialOneSmallImage -> {
                (viewHolder as ViewHolderOneSmallImage).bind(position, informationRecordShow)
            }
            InformationRecordShowType.officialOneBigImage -> {
                (viewHolder as ViewHolderOneBigImage).bind(position, informationRecordShow)
            }
            InformationRecordShowType.officialThreeImage -> {
                (viewHolder as ViewHolderThreeImage).bind(position, informationRecordShow)
            }
            InformationRecordShowType.mediaNoImage -> {
                (viewHolder as ViewHolderMediaNoImage).bind(position, informationRecordShow)
            }
            InformationRecordShowType.mediaOneImage -> {
                (viewHolder as ViewHolderMediaOneImage).bind(position, informationRecordShow)
            }
            InformationRecordShowType.mediaTwoImage -> {
                (viewHolder as ViewHolderMediaTwoImage).bind(position, informationRecordShow)
            }
            InformationRecordShowType.mediaThreeImage -> {
                (viewHolder as ViewHolderMediaThreeImage).bind(position, informationRecordShow)
            }
            else -> {
            }
        }
    }

    /**
     * The enum ordinal doubles as the view type, so onCreateViewHolder can only build a holder for
     * a number that fromInt maps back to a type.
     */
    override fun getItemViewType(position: Int): Int {
        return mList[position].showType.ordinal
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Disposes every subscription still held in subscriptions once the adapter is removed from its
     * RecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        subscriptions.clear()
    }

    /**
     * Stores the helper and its builder, replacing any pair set by an earlier call.
     */
    fun setVideoHelper(
        smallVideoHelper: GSYVideoHelper,
        gsySmallVideoHelperBuilder: GSYVideoHelper.GSYVideoHelperBuilder
    ) {
        this.smallVideoHelper = smallVideoHelper
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder
    }
}
