/*
 * Downloads a datafile in a background job and stores it in the cache for a given file name. The
 * work runs on the downloader's network dispatcher. It returns failure if either input key is
 * missing or the download yields nothing, and success once the data is saved.
 */
package com.kakao.tiara.ab.android.config.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import datafile.cache.DatafileDownloader
import datafile.cache.DatafileStoreRegistry
import datafile.cache.LoggerOwner
import kotlinx.coroutines.withContext

class UpdateDatafileWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    /**
     * Keys into the worker's input data: whoever enqueues the work must supply both URL and
     * FILE_NAME, or doWork returns failure.
     */
    companion object : LoggerOwner {
        const val URL = "url"

        const val FILE_NAME = "fileName"

        // LoggerOwner is a Java interface, so its default logger is reached through DefaultImpls.
        override fun getLogger() = LoggerOwner.DefaultImpls.getLogger(this)
    }

    override suspend fun doWork(): Result = withContext(DatafileDownloader.networkDispatcher) {
        val datafileDownloader = DatafileDownloader(applicationContext)

        val url = inputData.getString(URL) ?: return@withContext Result.failure()
        // A null download result also ends in failure, and this happens before the file name is
        // read, so a missing FILE_NAME only fails after the download has run.
        val datafile = datafileDownloader.downloadDatafile(url) ?: return@withContext Result.failure()

        val fileName = inputData.getString(FILE_NAME) ?: return@withContext Result.failure()
        DatafileStoreRegistry.getDatafileCache(applicationContext, fileName).save(datafile)

        Result.success()
    }
}
