package com.elnorel.prtvneo.utils

import com.elnorel.prtvneo.models.SessionManager

object ResumeOwner {
    /**
     * Identidad bajo la que se guarda el progreso de "seguir viendo" de un
     * usuario.
     *
     * Con controles parentales activos y un perfil INFANTIL, el progreso de
     * ese perfil se guarda aparte del resto. Los perfiles de otro tipo
     * conservan la identidad de siempre; sin control parental no cambia nada.
     */
    fun of(username: String?): String? {
        if (username.isNullOrBlank()) return null
        val session = SessionManager.getInstance()
        val childGate = session.parentalControlEnabled &&
            session.activeProfileType.equals("child", ignoreCase = true)
        val profileId = session.activeProfileId
        // The profile id makes each child profile a separate owner, e.g. user1 with profile 7
        // becomes "user1__child_7"; a blank id falls back to the plain username.
        return if (childGate && !profileId.isNullOrBlank()) "${username}__child_$profileId" else username
    }
}
