package com.braririx.app.di.app
