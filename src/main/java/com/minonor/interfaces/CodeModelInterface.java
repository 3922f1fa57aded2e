/*
 * A single-method callback that passes one CodeRequirementModel to its implementer.
 */
package com.minonor.interfaces;

import com.minonor.models.CodeRequirementModel;

public interface CodeModelInterface {

    public void codeModelInterface(CodeRequirementModel model);
}
