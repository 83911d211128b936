/*
 * Carries one scanned number string in a field that can be reassigned.
 */
package com.lormetec.app.event;

public class ScanCodeEvent {

    public String scanNumber;

    public ScanCodeEvent(String scanNumber) {
        this.scanNumber = scanNumber;
    }
}
