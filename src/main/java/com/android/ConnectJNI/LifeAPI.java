/*
 * Groups empty inner classes named for return codes, connect modes, device types, CGI commands,
 * jobs, video and audio formats; none declares members.
 */
package com.android.ConnectJNI;

public class LifeAPI
{
    
    public class Return
    {
    }

    public class ConnectMode
    {
    }
    
    public class DEV_TYPE
    {
    }
    
    public class DEV_MODEl
    {
    }
    
    public class TUNNEL_RULE
    {
    }
    
    public class VIDEO_FORAMT
    {
    }
    
    public class CGI
    {
    }

    public class Job
    {
    }

    public class Cus_Job
    {
    }
    
    public class AUDIO_FORAMT
    {
    }
    
    public class LIFE_PT_MOVE
    {
    }

}
