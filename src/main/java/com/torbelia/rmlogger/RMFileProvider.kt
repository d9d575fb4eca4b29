package com.torbelia.rmlogger

import androidx.core.content.FileProvider

/**
 * File Provider dedicated to providing log files to send through email
 */
class RMFileProvider : FileProvider()
