/*
 * Carries a function's outcome: a success flag and a message text returned together.
 */
package ru.alsano.wp.common.models.base;

import java.io.Serializable;

/**
 * Результат выполнения функции: признак успеха и текст сообщения (ошибки)
 */
public class FuncResult implements Serializable {

    /**
     * Starts as failure with an empty message until a setter changes it.
     */
    private boolean result = false;
    private String resultMess = "";

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getResultMess() {
        return resultMess;
    }

    public void setResultMess(String resultMess) {
        this.resultMess = resultMess;
    }
}
