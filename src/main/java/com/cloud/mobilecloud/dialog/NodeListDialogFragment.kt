/*
 * Shows a bottom-anchored dialog that cannot be cancelled and lists nodes horizontally, so the
 * user can pick one before entering the game. onCreate reads the node list, the starting index and
 * the manual flag from the arguments that newInstance builds. onViewCreated wires up the list. It
 * then either fills the list at once or, in manual mode, asks the view model for queue states and
 * fills it when nodeListQueueStateLiveData emits. Tapping an item only moves the adapter's
 * highlight, and gotoGame commits that node to the activity-scoped view model and to AppGlobal.
 */
package com.cloud.mobilecloud.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.common.track.AppEventTrack
import com.cloud.core.bean.NodeResultItem
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogFragmentNodeSelectBinding
import com.cloud.viewmodel.LaunchGameViewModel
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment
import com.welbenia.common.utils.LinearItemDecoration
import com.welbenia.common.utils.ResourceUtils
import me.Logger2

class NodeListDialogFragment : GameBaseFullDialogFragment() {

    private val mLaunchGameViewModel by activityViewModels<LaunchGameViewModel>()
    /**
     * Invoked only after gotoGame has committed a node, never on a plain dismiss or when the game
     * is already starting.
     */
    var click: (()->Unit)? = null
    private lateinit var mDataBinding: DialogFragmentNodeSelectBinding
    private var selectPos = 0
    private var manualSwitchNode = false
    private fun fillAdapter(nodeList: List<NodeResultItem>) {
        if (nodeList.isNotEmpty()) {
            // The index is clamped against mData, the argument list, not against nodeList.
            selectPos = getSelectIndex(selectPos)
            nodeSelectorAdapter.selectPos = selectPos
            nodeSelectorAdapter.setNewInstance(nodeList.toMutableList())
            mDataBinding.rvList.scrollToPosition(selectPos)
        }
    }
    private var mData: List<NodeResultItem> = arrayListOf()

    /**
     * Clamps to the last valid index; for example, 5 with three nodes gives 2, and an empty mData
     * gives -1, which is then raised to 0.
     */
    private fun getSelectIndex(index: Int): Int {
        return index.coerceAtMost(mData.size - 1).coerceAtLeast(0)
    }

    private fun gotoGame() {
        // While the game is starting, the selection is discarded and click is not called.
        if (mLaunchGameViewModel.isStartGame) {
            ToastUtils.showShort("游戏启动中，无法切换节点")
            Logger2.d("当前已经处于isStartGame=true的状态，不重新选择节点")
            dismissAllowingStateLoss()
            return
        }
        // getItemOrNull yields null on an empty list, so bestNode is left unchanged but the queue
        // task is still cancelled and click still fires.
        nodeSelectorAdapter.getItemOrNull(nodeSelectorAdapter.selectPos)?.let {
            mLaunchGameViewModel.bestNode = it
            AppGlobal.INSTANCE.setBestNode(it.nodeId, it.nodeName)
            Logger2.d("更新最优节点：$it")
        }
        mLaunchGameViewModel.cancelQueueTask()
        click?.invoke()
        dismissAllowingStateLoss()
    }

    private fun setListener() {
        mLaunchGameViewModel.nodeListQueueStateLiveData.observe(this) {
            // A null emission falls back to the nodes passed in the arguments.
            fillAdapter(it ?: mData)
        }
        mDataBinding.tvRightButton.setOnClickListener {
            gotoGame()
            // Runs after gotoGame, so it reports the node just committed, or the previous bestNode
            // if the start-in-progress branch returned early.
            AppEventTrack.getInstance().trackDialogClick("加载页", "nodeSelect_0_1", false,
                extra = hashMapOf("select_nodeId" to (mLaunchGameViewModel.bestNode?.nodeId ?: "NULL"))
            )
        }

        mDataBinding.tvLeftButton.setOnClickListener {
            // In automatic mode both buttons commit the highlighted node; in manual mode the left
            // button only closes and keeps the current node.
            if (!manualSwitchNode) {
                gotoGame()
            } else {
                dismissAllowingStateLoss()
            }
            AppEventTrack.getInstance().trackDialogClick("加载页", "nodeSelect_0_0", false)
        }

        nodeSelectorAdapter.setOnItemClickListener { _, view, position ->
            nodeSelectorAdapter.selectPos = position
            // A full refresh is needed so the previously highlighted item is redrawn with the
            // normal background.
            nodeSelectorAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mData = arguments?.getParcelableArrayList("node_data") ?: arrayListOf()
        // getInt yields 0 when the key is absent.
        selectPos = arguments?.getInt("select_pos") ?: 0
        manualSwitchNode = arguments?.getBoolean("manualSwitchNode", false) ?: false
        setCanceledOnTouchOutside(false)
        // With outside taps and back disabled, the two buttons are the only way to close the
        // dialog.
        setCancelable(false)
        setMatchWidth()
        setGravity(Gravity.BOTTOM)
        setFullscreen(true, false)
        AppEventTrack.getInstance().trackDialogView("加载页", "nodeSelect_0_0", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDataBinding = DialogFragmentNodeSelectBinding.inflate(inflater)
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In manual mode the list stays empty until queue states arrive through the LiveData
        // observed in setListener.
        if (manualSwitchNode) {
            mLaunchGameViewModel.getQueueStateByNodeList(mData)
        }
        mDataBinding.rvList.adapter = nodeSelectorAdapter
        mDataBinding.rvList.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        mDataBinding.rvList.addItemDecoration(LinearItemDecoration.Builder()
            .dividerSize(ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_50))
            .marginStart(ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_90))
            .build())
        setListener()
        if (!manualSwitchNode) {
            fillAdapter(mData)
        }
    }


    /**
     * Created with the fragment, so it already exists when onViewCreated and setListener use it.
     */
    private val nodeSelectorAdapter = NodeSelectorAdapter()

    companion object {
        @JvmStatic
        fun newInstance(data: ArrayList<NodeResultItem>, selectPos: Int, manualSwitchNode: Boolean = false): NodeListDialogFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("node_data", data)
            bundle.putInt("select_pos", selectPos)
            bundle.putBoolean("manualSwitchNode", manualSwitchNode)
            return NodeListDialogFragment().apply {
                arguments = bundle
            }
        }
    }
}
