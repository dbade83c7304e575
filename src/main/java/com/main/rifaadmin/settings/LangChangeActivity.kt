package com.main.rifaadmin.settings

/** The language screen opened from the settings and login screens. */
typealias LangChangeActivity = com.main.rifaadmin.LangActivity
