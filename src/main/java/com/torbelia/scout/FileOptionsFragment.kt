package com.torbelia.scout

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.torbelia.scout.model.FileInfo
import com.torbelia.scout.tools.shareFile

/**
 * What to do with the log file passed under "file_info": open its records, share it, or delete
 * it.
 */
class FileOptionsFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the arguments or the "file_info" entry are missing, since the cast is to a
        // non-null FileInfo.
        val fileInfo = requireArguments().getSerializable("file_info") as FileInfo
        return AlertDialog.Builder(requireContext())
            .setTitle(fileInfo.name)
            .setItems(arrayOf("Open", "Share", "Delete")) { _, which ->
                val activity = requireActivity()
                // which is the index into the items array above; reordering the labels means
                // reordering these branches.
                when (which) {
                    // Open does nothing unless the host is a HostActivity.
                    0 -> (activity as? HostActivity)?.openLogs(fileInfo)
                    1 -> activity.shareFile(fileInfo.path)
                    // Taken from the activity's ViewModel store, so this is the same instance any
                    // fragment of this activity gets with this call.
                    2 -> ViewModelProviders.of(activity).get(FilesFragment.FilesModel::class.java).delete(fileInfo)
                }
            }
            .create()
    }
}
