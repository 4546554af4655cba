package com.elnorel.prtvneo.screens
