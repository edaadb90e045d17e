// Stand-in for the Adam ad SDK's error codes.
package net.daum.adam.publisher.impl;

public enum AdError {
	NO_AD
}
