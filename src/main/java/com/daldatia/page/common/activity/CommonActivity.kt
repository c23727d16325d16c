/*
 * Shows one screen fragment inside a shared activity with a top bar whose title is picked from the
 * content type. On a fresh start the fragment is created through the fragment manager's factory,
 * given every intent extra as its arguments and added to the container; after recreation it is
 * left to the restored fragment.
 */
package com.daldatia.page.common.activity

import android.os.Bundle
import android.view.View
import com.daldatia.base.MvpActivity
import com.daldatia.widget.MTopBar
import com.lorvevo.app.kge.R
import app.guide.GuideTaskFragment
import app.task.ImportTaskType
import app.selrovex.youtube.YTSelroVexFragment

/**
 * Hosts one fragment chosen by the "common_content_type" extra, which is required and must be a
 * ImportTaskType.
 */
class CommonActivity: MvpActivity<CommonViewModel>(),
    CommonInterface.CommonPresenter {

    /**
     * Read once, on first use; a missing extra or one of another type makes the cast throw.
     */
    private val contentType by lazy {
        intent.getSerializableExtra("common_content_type") as ImportTaskType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        // Both when expressions cover the same two types, so a new ImportTaskType needs a branch
        // in each.
        val title = when(contentType) {
            ImportTaskType.GUIDE_TASK -> R.string.task_center
            ImportTaskType.YOUTUBE_IMPORT -> R.string.app_k_room_youtube_002
        }

        getTopBar().apply {
            setLeftIconVisible(true)
            setListener(
                object: MTopBar.TopBarClickAdapter(){
                    override fun onLeftClick(left: View) {
                        finish()
                    }

                    override fun onRightClick(right: View) {
                    }
                }
            )
            setCenterTitle(title)
        }

        // A recreated activity keeps its restored fragment; one is added only on a fresh start.
        if (savedInstanceState != null) return
        val targetClass = when(contentType) {
            ImportTaskType.GUIDE_TASK -> GuideTaskFragment::class.java
            ImportTaskType.YOUTUBE_IMPORT -> YTSelroVexFragment::class.java
        }

        val bundle = intent.extras
        // The whole extras bundle, including common_content_type, becomes the fragment's
        // arguments.
        val targetFragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            targetClass.name
        )
        bundle?.let { targetFragment.arguments = it }
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container_view, targetFragment)
            .commit()
    }

}
