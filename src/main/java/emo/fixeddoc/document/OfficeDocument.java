package emo.fixeddoc.document;

/**
 * Stand-in for the engine's fixed-layout (OFD) document: no OFD reader is there, so it holds
 * no pages.
 */
public class OfficeDocument {
}
