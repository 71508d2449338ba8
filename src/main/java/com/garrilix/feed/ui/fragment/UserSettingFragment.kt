/*
 * Shows the settings screen: a list of server-sent links, each opening in the in-app web view, and
 * a version row that asks the server for a newer version. The view model's settings data fills the
 * adapter. Its update data is either null, which toasts that the app is current, or an update,
 * which opens AppUpdateDialog. Choosing update downloads the apk into the cache dir, drives the
 * dialog's progress bar from the download callbacks and hands the finished file to the system
 * installer. initView wires the binding and the list, createObserver subscribes, and initData
 * sends the first settings request.
 */
package com.garrilix.feed.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.UserSettingModel.Result.AboutListBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.feed.R
import com.garrilix.feed.databinding.FragmentUserSettingBinding
import com.garrilix.feed.update.AppUpdateDialog
import com.garrilix.feed.update.OkGoUpdateHttpUtil
import com.garrilix.feed.viewmodel.UserSettingViewModel
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import com.vector.update_app.HttpManager
import java.io.File

/** Settings: the server's links, the version check with the update download, the ICP record. */
class UserSettingFragment : BaseVmDbFragment<UserSettingViewModel, FragmentUserSettingBinding>() {

    /**
     * Created on first access in initView and shared by the list setup, the click listener and the
     * settings observer.
     */
    private val settingAdapter by lazy { SettingAdapter() }

    /**
     * Read anew from the package manager on each access. It is shown in the version row and sent
     * with the version check; a null versionName becomes the empty string.
     */
    private val versionName: String
        get() = mActivity.packageManager.getPackageInfo(mActivity.packageName, 0).versionName.orEmpty()

    override fun layoutId() = R.layout.fragment_user_setting

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        mDatabind.setProxyClick(ProxyClick())
        mDatabind.titleBar.tvTitle.setText(R.string.setting_title)
        mDatabind.titleBar.ivBack.setOnClickListener { mActivity.finish() }
        mDatabind.settingText.text = getString(R.string.setting_check_version, versionName)
        // false turns nested scrolling off for the list.
        mDatabind.recyclerView.setupRecyclerView(LinearLayoutManager(mActivity), settingAdapter, false)
        settingAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The clicked row's bean supplies both the page url and the title passed to the
                // web view.
                val item = settingAdapter.data[position]
                WebViewActivity.start(mActivity, item.url, item.title, true)
            }
        })
    }

    override fun createObserver() {
        // Observing with viewLifecycleOwner ties the observers to the view, so a recreated view
        // does not stack a second observer.
        mViewModel.userSettingLiveData.observe(viewLifecycleOwner) { settingAdapter.setList(it.aboutList) }
        mViewModel.updateInfoLiveData.observe(viewLifecycleOwner) { info ->
            if (info == null) ToastHelper.show("当前已是最新版本") else showUpdate(info)
        }
    }

    override fun initData() {
        mViewModel.requestUserSetting()
    }

    private fun showUpdate(info: UpdateInfoBean) {
        // is_force is nullable here; only an explicit true makes the dialog forced, while null or
        // false does not.
        val dialog = AppUpdateDialog(mActivity, info.version, info.description, info.is_force == true)
        dialog.setListener(object : AppUpdateDialog.UpdateListener {
            override fun onUpdate() = download(info, dialog)

            override fun onClose() {}
        })
        dialog.show()
    }

    private fun download(info: UpdateInfoBean, dialog: AppUpdateDialog) {
        // The file name carries the version: version 2.1.0 gives update_2.1.0.apk in the app's
        // cache dir.
        val fileName = "update_${info.version}.apk"
        // A null apk_url is passed on as the empty string.
        OkGoUpdateHttpUtil().download(info.apk_url.orEmpty(), mActivity.cacheDir.path, fileName, object : HttpManager.FileCallback {
            override fun onBefore() {
                dialog.progressBar?.progress = 0
            }

            override fun onProgress(progress: Float, totalSize: Long) {
                // The progress value is scaled by 100 and truncated, so 0.376 shows as 37.
                dialog.progressBar?.progress = (progress * 100).toInt()
            }

            override fun onResponse(file: File) {
                ToastHelper.show("下载完成")
                // The system installer reads the apk through the app's FileProvider.
                val uri = FileProvider.getUriForFile(mActivity, mActivity.packageName + ".fileprovider", file)
                // The MIME type marks the file as an apk package, and the read-permission flag
                // lets the installer open the content uri.
                startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            }

            override fun onError(error: String) {
                ToastHelper.show("下载失败：$error")
                // On failure the dialog closes; on success it stays open while the installer
                // starts.
                dialog.dismiss()
            }
        })
    }

    /**
     * Bound into the layout as the proxy click; the version row's click calls onSettingClick with
     * the current versionName.
     */
    inner class ProxyClick {
        /** 检查新版本 */
        fun onSettingClick() = mViewModel.requestNewVersion(versionName)
    }

    /**
     * Each row shows only the title; the url is read from the bean in the click listener.
     */
    private class SettingAdapter : BaseQuickAdapter<AboutListBean, BaseViewHolder>(R.layout.item_user_setting) {
        override fun convert(holder: BaseViewHolder, item: AboutListBean) {
            holder.setText(R.id.tv_setting_title, item.title)
        }
    }
}
